/*
 * Single-method callback through which a picked path string is delivered.
 */
package com.tencent.zebra.ui.camera;

public interface PathCallback {
	void onPathPicked(String path);
}
