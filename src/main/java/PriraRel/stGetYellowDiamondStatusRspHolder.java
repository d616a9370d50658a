package PriraRel;

/**
 * Wraps one stGetYellowDiamondStatusRsp in a public value slot that callers can fill or replace.
 */
public final class stGetYellowDiamondStatusRspHolder {

	public stGetYellowDiamondStatusRspHolder() {
	}

	public stGetYellowDiamondStatusRspHolder(stGetYellowDiamondStatusRsp value) {
		this.value = value;
	}

	public stGetYellowDiamondStatusRsp value;
}
