/*
 * Maps each color choice to a fixed int code and back. fromValue scans a copy of the constants and
 * returns NONE for any code with no match, such as 9. matches compares codes, and since each code
 * is distinct this is the same as comparing constants.
 */
package com.tencent.zebra.foundation.widget;

public enum ColorType
{
	NONE(0), BACK(1), BLACK(2), BLUE(3);

	private int value;

	private ColorType(int paramInt) {
		this.value = paramInt;
	}

	/**
	 * Each caller gets its own array, so writing into it leaves other callers' results untouched.
	 */
	public static ColorType[] copyValues() {
		return values().clone();
	}

	static ColorType fromValue(int paramInt) {
		ColorType[] arrayOfColorType = copyValues();
		int i = arrayOfColorType.length;
		for (int j = 0; j < i; j++) {
			ColorType localColorType = arrayOfColorType[j];
			if (paramInt == localColorType.getValue())
				return localColorType;
		}
		return defaultValue();
	}

	final int getValue() {
		return this.value;
	}

	boolean matches(ColorType paramColorType) {
		return this.value == paramColorType.getValue();
	}

	static ColorType defaultValue() {
		return NONE;
	}
}
