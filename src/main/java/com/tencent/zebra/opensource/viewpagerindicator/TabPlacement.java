/*
 * Tab placement options, each with an integer code; fromCode returns the matching placement, or
 * null for unknown codes.
 */
package com.tencent.zebra.opensource.viewpagerindicator;

public enum TabPlacement {

	Bottom(0),
	Top(1);

	public final int code;

	public static TabPlacement[] copyValues() {
		return values().clone();
	}

	private TabPlacement(int code) {
		this.code = code;
	}

	public static TabPlacement fromCode(int code) {
		for (TabPlacement v : copyValues()) {
			if (v.code == code) {
				return v;
			}
		}
		return null;
	}

}
