/*
 * Text element subclass whose only change is a toString that shows keyName.
 */
package com.tencent.zebra.watermark;

public class DynamicTextElement extends TextElement2 {
	@Override
	public String toString() {
		return "DynamicTextElement { " + 
				"keyname='" + keyName + '\'' + 
				" }";
	}
}
