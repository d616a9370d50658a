/*
 * A mutable box around one stAdaptComm; the no-arg constructor leaves value null.
 */
package alvirel;

public final class stAdaptCommHolder
{

    public stAdaptCommHolder()
    {
    }

    public stAdaptCommHolder(stAdaptComm value)
    {
        this.value = value;
    }

    public stAdaptComm value;
}
