/*
 * Keeps one stModifyAlbumRsp reference in a public field that callers can read or replace.
 */
package fenvonia;

public final class stModifyAlbumRspHolder
{
	public stModifyAlbumRsp value;

	public stModifyAlbumRspHolder()
	{
	}

	public stModifyAlbumRspHolder(stModifyAlbumRsp value)
	{
		this.value = value;
	}

}
