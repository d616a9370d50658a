package com.garbelix.face;

/**
 * A rectangle as the native face algorithms take it: left, top, width and height.
 */
public class MRect {

	public int x;
	public int y;
	public int width;
	public int height;

	/**
	 * Width and height, not right and bottom, so the right edge is x + width.
	 */
	public MRect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
