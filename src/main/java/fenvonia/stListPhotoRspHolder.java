/*
 * Keeps one stListPhotoRsp reference in a public field that callers can read or replace.
 */
package fenvonia;

public final class stListPhotoRspHolder
{
	public stListPhotoRsp value;

	public stListPhotoRspHolder()
	{
	}

	public stListPhotoRspHolder(stListPhotoRsp value)
	{
		this.value = value;
	}

}
