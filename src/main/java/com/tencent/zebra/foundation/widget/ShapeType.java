/*
 * Maps CIRCLE and RECT to codes 0 and 1. fromValue scans a copied constant array and returns
 * CIRCLE for unknown codes, so 5 yields CIRCLE.
 */
package com.tencent.zebra.foundation.widget;

public enum ShapeType
{
	CIRCLE(0), RECT(1);

	private int value;

	private ShapeType(int paramInt) {
		this.value = paramInt;
	}

	public static ShapeType[] copyValues() {
		return values().clone();
	}

	static ShapeType fromValue(int paramInt) {
		ShapeType[] arrayOfShapeType = copyValues();
		int i = arrayOfShapeType.length;
		for (int j = 0; j < i; j++) {
			ShapeType localShapeType = arrayOfShapeType[j];
			if (paramInt == localShapeType.getValue())
				return localShapeType;
		}
		return defaultValue();
	}

	private int getValue() {
		return this.value;
	}

	static ShapeType defaultValue() {
		return CIRCLE;
	}
}
