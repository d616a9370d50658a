package ObraLor;

/**
 * Holds one stWatermark in a public mutable field, which the no-argument constructor leaves null.
 */
public final class stWatermarkHolder
{
    public stWatermark value;
    
    public stWatermarkHolder()
    {        
    }
    
    public stWatermarkHolder(final stWatermark value)
    {
        this.value = value;
    }

}
