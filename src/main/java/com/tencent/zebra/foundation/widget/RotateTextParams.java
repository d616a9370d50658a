/*
 * Mutable holder for one rotated text item's position, text, size, color, font, rotation, image
 * and scale, bound to its SingleRotateTextView.
 */
package com.tencent.zebra.foundation.widget;

class RotateTextParams {
	float x;
	float y;
	String text;
	float size;
	int color;
	String fontName;
	float rotation;
	String imageName;
	float scale;
	final SingleRotateTextView textView;
	
	RotateTextParams(SingleRotateTextView paramSingleRotateTextView) {
		this.textView = paramSingleRotateTextView;
	}
}
