/*
 * A mutable box around one stAdaptUrlRsp; the no-arg constructor leaves its value null.
 */
package alvirel;

public final class stAdaptUrlRspHolder
{

    public stAdaptUrlRspHolder()
    {
    }

    public stAdaptUrlRspHolder(stAdaptUrlRsp value)
    {
        this.value = value;
    }

    public stAdaptUrlRsp value;
}
