/*
 * Indicator drawing styles, each with a fixed integer code; fromCode scans all constants and
 * returns the matching style, or null when no code matches.
 */
package com.tencent.zebra.opensource.viewpagerindicator;

public enum IndicatorStyle {

		None(0),
		Triangle(1),
		Underline(2);

		public final int code;

		public static IndicatorStyle[] copyValues() {
			return values().clone();
		}

		private IndicatorStyle(int code) {
			this.code = code;
		}

		public static IndicatorStyle fromCode(int code) {
			for (IndicatorStyle v : copyValues()) {
				if (v.code == code) {
					return v;
				}
			}
			return null;
		}

}
