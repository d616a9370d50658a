/*
 * Holds one stWMDBCombinRsp in a public mutable field, which the no-argument constructor leaves
 * null.
 */
package ObraLor;

public final class stWMDBCombinRspHolder
{
    public stWMDBCombinRsp value;
    
    public stWMDBCombinRspHolder()
    {        
    }
    
    public stWMDBCombinRspHolder(final stWMDBCombinRsp value)
    {
        this.value = value;
    }

}
