/*
 * Mutable box holding one stReqHeader reference, null until the constructor or a caller sets it.
 */
package QualaLio;

public final class stReqHeaderHolder
{
    public stReqHeaderHolder ()
    {
    }

    public stReqHeaderHolder (stReqHeader value)
    {
        this.value = value;
    }

    public stReqHeader value;
}
