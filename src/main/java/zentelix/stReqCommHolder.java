/*
 * Mutable box holding one stReqComm reference in a public field.
 */
package zentelix;

public final class stReqCommHolder
{

    public stReqCommHolder()
    {
    }

    public stReqCommHolder(stReqComm value)
    {
        this.value = value;
    }

    public stReqComm value;
}
