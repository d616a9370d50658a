package ObraLor;

/**
 * Holds one stWMResource in a public mutable field, which the no-argument constructor leaves null.
 */
public final class stWMResourceHolder
{
    public stWMResource value;
    
    public stWMResourceHolder()
    {        
    }
    
    public stWMResourceHolder(final stWMResource value)
    {
        this.value = value;
    }

}
