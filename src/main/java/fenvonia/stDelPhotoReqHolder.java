/*
 * Public mutable slot for one stDelPhotoReq, null unless a value is given.
 */
package fenvonia;

public final class stDelPhotoReqHolder {

	public stDelPhotoReqHolder() {
	}

	public stDelPhotoReqHolder(fenvonia.stDelPhotoReq value) {
		this.value = value;
	}

	public fenvonia.stDelPhotoReq value;

}
