/*
 * Mutable wrapper holding one stReceiverInfo in its public value field.
 */
package lanreno;

public final class stReceiverInfoHolder
{
	public stReceiverInfoHolder()
	{
	}

	public stReceiverInfoHolder(stReceiverInfo value)
	{
		this.value = value;
	}

	public stReceiverInfo value;
}
