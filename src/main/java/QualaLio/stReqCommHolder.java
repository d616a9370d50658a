/*
 * Mutable box holding one stReqComm reference, null until the constructor or a caller sets it.
 */
package QualaLio;

public final class stReqCommHolder
{
    public stReqCommHolder ()
    {
    }

    public stReqCommHolder (stReqComm value)
    {
        this.value = value;
    }

    public stReqComm value;
}
