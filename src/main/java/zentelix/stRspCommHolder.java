/*
 * Mutable box holding one stRspComm reference in a public field.
 */
package zentelix;

public final class stRspCommHolder
{

    public stRspCommHolder()
    {
    }

    public stRspCommHolder(stRspComm value)
    {
        this.value = value;
    }

    public stRspComm value;
}
