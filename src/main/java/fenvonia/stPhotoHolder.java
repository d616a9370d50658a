/*
 * Mutable box whose public value field holds one stPhoto reference, null until assigned.
 */
package fenvonia;

/**
 * Holder类 : fenvonia.stPhoto
 */
public final class stPhotoHolder
{
	public stPhoto value;

	public stPhotoHolder()
	{
	}

	public stPhotoHolder(stPhoto value)
	{
		this.value = value;
	}
}
