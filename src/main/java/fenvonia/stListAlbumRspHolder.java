/*
 * Public mutable slot for one stListAlbumRsp, null unless a value is given.
 */
package fenvonia;

public final class stListAlbumRspHolder {

	public stListAlbumRspHolder() {
	}

	public stListAlbumRspHolder(fenvonia.stListAlbumRsp value) {
		this.value = value;
	}

	public fenvonia.stListAlbumRsp value;

}
