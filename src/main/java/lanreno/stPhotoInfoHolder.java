/*
 * Mutable wrapper holding one stPhotoInfo in its public value field.
 */
package lanreno;

public final class stPhotoInfoHolder
{
	public stPhotoInfoHolder()
	{
	}

	public stPhotoInfoHolder(stPhotoInfo value)
	{
		this.value = value;
	}

	public stPhotoInfo value;
}
