/*
 * Public mutable slot for one stDelPhotoRsp, null unless a value is given.
 */
package fenvonia;

public final class stDelPhotoRspHolder {

	public stDelPhotoRspHolder() {
	}

	public stDelPhotoRspHolder(fenvonia.stDelPhotoRsp value) {
		this.value = value;
	}

	public fenvonia.stDelPhotoRsp value;

}
