/*
 * A mutable box around one stAdaptReq; the no-arg constructor leaves value null.
 */
package alvirel;

public final class stAdaptReqHolder
{

    public stAdaptReqHolder()
    {
    }

    public stAdaptReqHolder(stAdaptReq value)
    {
        this.value = value;
    }

    public stAdaptReq value;
}
