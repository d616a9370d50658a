package PriraRel;

/**
 * Wraps one stGetSimpleProfilesRsp in a public value slot that callers can fill or replace.
 */
public final class stGetSimpleProfilesRspHolder {

	public stGetSimpleProfilesRspHolder() {
	}

	public stGetSimpleProfilesRspHolder(stGetSimpleProfilesRsp value) {
		this.value = value;
	}

	public stGetSimpleProfilesRsp value;
}
