package PriraRel;

/**
 * Wraps one stSimpleProfile in a public value slot that callers can fill or replace.
 */
public final class stSimpleProfileHolder {

	public stSimpleProfileHolder() {
	}

	public stSimpleProfileHolder(stSimpleProfile value) {
		this.value = value;
	}

	public stSimpleProfile value;
}
