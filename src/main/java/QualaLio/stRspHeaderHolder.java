/*
 * Mutable box holding one stRspHeader reference, null until the constructor or a caller sets it.
 */
package QualaLio;

public final class stRspHeaderHolder
{
    public stRspHeaderHolder ()
    {
    }

    public stRspHeaderHolder (stRspHeader value)
    {
        this.value = value;
    }

    public stRspHeader value;
}
