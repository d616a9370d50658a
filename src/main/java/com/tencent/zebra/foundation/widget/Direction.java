/*
 * Two directions, with copyValues returning a separate copied array.
 */
package com.tencent.zebra.foundation.widget;

public enum Direction
{
	leftToRight, 
	rightToLeft;

	public static Direction[] copyValues() {
		return values().clone();
	}
}
