package PriraRel;

/**
 * Wraps one stGetYellowDiamondStatusReq in a public value slot that callers can fill or replace.
 */
public final class stGetYellowDiamondStatusReqHolder {

	public stGetYellowDiamondStatusReqHolder() {
	}

	public stGetYellowDiamondStatusReqHolder(stGetYellowDiamondStatusReq value) {
		this.value = value;
	}

	public stGetYellowDiamondStatusReq value;
}
