/*
 * Mutable wrapper holding one stRecvConfirmInfo in its public value field.
 */
package lanreno;

public final class stRecvConfirmInfoHolder
{
	public stRecvConfirmInfoHolder()
	{
	}

	public stRecvConfirmInfoHolder(stRecvConfirmInfo value)
	{
		this.value = value;
	}

	public stRecvConfirmInfo value;
}
