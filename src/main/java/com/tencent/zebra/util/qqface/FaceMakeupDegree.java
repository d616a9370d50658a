/*
 * Lists four makeup strengths whose values 0 to 3 go to the native makeup call.
 */
package com.tencent.zebra.util.qqface;

public enum FaceMakeupDegree {
	FaceMakeupDegreeNone(0), FaceMakeupDegreeWeak(1), FaceMakeupDegreeMiddle(2), FaceMakeupDegreeStrong(3);
	private int value;

	FaceMakeupDegree(int _v) {
		this.value = _v % 4;
	}

	public int getValue() {
		return value;
	}
}
