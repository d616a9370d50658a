package com.valtetor.filter;

import com.tencent.view.RendererUtils;

import java.util.ArrayList;

/**
 * The textures one render through a filter chain writes into, one per pass; the last one holds
 * the result. clear deletes them (on the GL thread).
 */
public class Frame {

	private final ArrayList<Integer> textures = new ArrayList<Integer>();

	/**
	 * A new width x height texture for the next pass.
	 */
	int newTexture(int width, int height) {
		int tex = RendererUtils.createTexture(width, height);
		// Kept in creation order, so the last one added is the output of the latest pass.
		textures.add(tex);
		return tex;
	}

	/**
	 * The texture of the last pass, or 0 before any.
	 */
	int getLastTexture() {
		return textures.isEmpty() ? 0 : textures.get(textures.size() - 1);
	}

	public void clear() {
		for (int tex : textures) {
			RendererUtils.clearTexture(tex);
		}
		// Emptied so that a later clear deletes nothing twice and the frame can be used again.
		textures.clear();
	}
}
