/*
 * Mutable wrapper holding one stRecvConfirmReq in its public value field.
 */
package lanreno;

public final class stRecvConfirmReqHolder
{
	public stRecvConfirmReqHolder()
	{
	}

	public stRecvConfirmReqHolder(stRecvConfirmReq value)
	{
		this.value = value;
	}

	public stRecvConfirmReq value;
}
