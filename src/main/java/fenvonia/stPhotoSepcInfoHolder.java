/*
 * Mutable holder whose public value field carries one stPhotoSepcInfo reference, null until
 * assigned.
 */
package fenvonia;

/**
 * Holder类 : fenvonia.stPhotoSepcInfo
 */
public final class stPhotoSepcInfoHolder
{
	public stPhotoSepcInfo value;

	public stPhotoSepcInfoHolder()
	{
	}

	public stPhotoSepcInfoHolder(stPhotoSepcInfo value)
	{
		this.value = value;
	}
}
