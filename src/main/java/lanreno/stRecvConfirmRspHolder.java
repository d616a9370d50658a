/*
 * Mutable wrapper holding one stRecvConfirmRsp in its public value field.
 */
package lanreno;

public final class stRecvConfirmRspHolder
{
	public stRecvConfirmRspHolder()
	{
	}

	public stRecvConfirmRspHolder(stRecvConfirmRsp value)
	{
		this.value = value;
	}

	public stRecvConfirmRsp value;
}
