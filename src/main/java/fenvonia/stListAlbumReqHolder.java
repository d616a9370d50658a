/*
 * Public mutable slot for one stListAlbumReq, null unless a value is given.
 */
package fenvonia;

public final class stListAlbumReqHolder {

	public stListAlbumReqHolder() {
	}

	public stListAlbumReqHolder(fenvonia.stListAlbumReq value) {
		this.value = value;
	}

	public fenvonia.stListAlbumReq value;

}
