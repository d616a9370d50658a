/*
 * Keeps one stModifyAlbumReq reference in a public field that callers can read or replace.
 */
package fenvonia;

public final class stModifyAlbumReqHolder
{
	public stModifyAlbumReq value;

	public stModifyAlbumReqHolder()
	{
	}

	public stModifyAlbumReqHolder(stModifyAlbumReq value)
	{
		this.value = value;
	}

}
