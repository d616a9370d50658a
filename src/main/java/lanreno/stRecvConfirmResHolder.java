/*
 * Mutable wrapper holding one stRecvConfirmRes in its public value field.
 */
package lanreno;

public final class stRecvConfirmResHolder
{
	public stRecvConfirmResHolder()
	{
	}

	public stRecvConfirmResHolder(stRecvConfirmRes value)
	{
		this.value = value;
	}

	public stRecvConfirmRes value;
}
