/*
 * A mutable box around one stAdaptUrlReq; the no-arg constructor leaves its value null.
 */
package alvirel;

public final class stAdaptUrlReqHolder
{

    public stAdaptUrlReqHolder()
    {
    }

    public stAdaptUrlReqHolder(stAdaptUrlReq value)
    {
        this.value = value;
    }

    public stAdaptUrlReq value;
}
