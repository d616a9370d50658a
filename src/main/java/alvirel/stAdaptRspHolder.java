/*
 * A mutable box around one stAdaptRsp; the no-arg constructor leaves value null.
 */
package alvirel;

public final class stAdaptRspHolder
{

    public stAdaptRspHolder()
    {
    }

    public stAdaptRspHolder(stAdaptRsp value)
    {
        this.value = value;
    }

    public stAdaptRsp value;
}
