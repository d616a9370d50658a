/*
 * Maps VERTICAL and HORIZONTAL to codes 0 and 1. fromValue returns the constant whose code
 * matches, or VERTICAL for any other code, such as 2 or -1.
 */
package com.tencent.zebra.foundation.widget;

public enum Orientation {
	VERTICAL(0), HORIZONTAL(1);

	private int value;

	private Orientation(int paramInt) {
		this.value = paramInt;
	}

	/**
	 * Each caller gets a separate array, so changes to it don't reach other callers.
	 */
	public static Orientation[] copyValues() {
		return values().clone();
	}

	static Orientation fromValue(int paramInt) {
		Orientation[] arrayOfOrientation = copyValues();
		int i = arrayOfOrientation.length;
		for (int j = 0; j < i; j++) {
			Orientation localOrientation = arrayOfOrientation[j];
			if (paramInt == localOrientation.getValue())
				return localOrientation;
		}
		return defaultValue();
	}

	private int getValue() {
		return this.value;
	}

	static Orientation defaultValue() {
		return VERTICAL;
	}
}
