/*
 * Mutable holder with a public value field for one stRecentPhoto reference, null by default.
 */
package fenvonia;

/**
 * Holder类 : fenvonia.stRecentPhoto
 */
public final class stRecentPhotoHolder
{
	public stRecentPhoto value;

	public stRecentPhotoHolder()
	{
	}

	public stRecentPhotoHolder(stRecentPhoto value)
	{
		this.value = value;
	}
}
