package PriraRel;

/**
 * Wraps one stGetSimpleProfilesReq in a public value slot that callers can fill or replace.
 */
public final class stGetSimpleProfilesReqHolder {

	public stGetSimpleProfilesReqHolder() {
	}

	public stGetSimpleProfilesReqHolder(stGetSimpleProfilesReq value) {
		this.value = value;
	}

	public stGetSimpleProfilesReq value;
}
