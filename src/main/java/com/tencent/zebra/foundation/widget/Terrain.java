/*
 * Terrain levels whose ratios rise from 0.01 at EVEREST to 0.98 at BASIN, read through getRatio.
 * EVEREST carries the same name string as MOUNTAIN.
 */
package com.tencent.zebra.foundation.widget;

public enum Terrain
{
	EVEREST("MOUNTAIN", 0.01F), MOUNTAIN("MOUNTAIN", 0.3F), PLATEAU("PLATEAU", 0.5F), PLAIN("PLAIN", 0.7F), SKYLINE("SKYLINE", 0.8F), BASIN("BASIN", 0.98F);

	private String name;
	private float ratio;

	private Terrain(String paramString, float paramFloat) {
		this.name = paramString;
		this.ratio = paramFloat;
	}

	public float getRatio() {
		return this.ratio;
	}
}
