/*
 * Public mutable slot for one stDelAlbumRsp, null unless a value is given.
 */
package fenvonia;

public final class stDelAlbumRspHolder {

	public stDelAlbumRspHolder() {
	}

	public stDelAlbumRspHolder(fenvonia.stDelAlbumRsp value) {
		this.value = value;
	}

	public fenvonia.stDelAlbumRsp value;

}
