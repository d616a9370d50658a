/*
 * A mutable box around one stReqComm; the no-arg constructor leaves value null.
 */
package alvirel;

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
