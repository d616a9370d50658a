/*
 * Wraps one stGetFaceUrlRsp in a public value slot callers can fill or replace.
 */
package PriraRel;

public final class stGetFaceUrlRspHolder {
	public stGetFaceUrlRspHolder() {
	}

	public stGetFaceUrlRspHolder(stGetFaceUrlRsp value) {
		this.value = value;
	}

	public stGetFaceUrlRsp value;
}
