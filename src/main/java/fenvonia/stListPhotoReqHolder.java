/*
 * Public mutable slot for one stListPhotoReq, null unless a value is given.
 */
package fenvonia;

public final class stListPhotoReqHolder {

	public stListPhotoReqHolder() {
	}

	public stListPhotoReqHolder(fenvonia.stListPhotoReq value) {
		this.value = value;
	}

	public fenvonia.stListPhotoReq value;

}
