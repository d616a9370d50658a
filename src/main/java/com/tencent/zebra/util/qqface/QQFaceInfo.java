/*
 * Holds a native handle together with the face nodes found on the Java side; both clearing paths
 * act only while the handle is non-zero.
 */
package com.tencent.zebra.util.qqface;

import com.tencent.zebra.util.cpuinfo.NativeProperty;

public class QQFaceInfo {
	private long nativeObject = 0;
	public QQFaceNode[] faceNodes = null;

	static {
		// Chooses between the two native builds the same way QQFace does, but without the native
		// init call.
		int cpuInfo = NativeProperty.getCpuInfo();
		// 支持NEON时加载NEON版本的库
		if ((cpuInfo & 4) != 0)
			System.loadLibrary("qqface_neon");
		else
			System.loadLibrary("qqface");
	}

	public QQFaceInfo() {
		super();
	}

	public long getNativeObject() {
		return this.nativeObject;
	}

	/**
	 * Frees only the native cache and leaves the handle set, unlike finalize.
	 */
	public void clearNativeCache() {
		if (this.nativeObject != 0) {
			nClearNativeCache(this.nativeObject);
		}
	}

	@Override
	protected void finalize() throws java.lang.Throwable {
		if (this.nativeObject != 0) {
			nClearNativeObject(this.nativeObject);
		}

		// Zeroing the handle makes later clearNativeCache calls skip the native side.
		this.nativeObject = 0;
		super.finalize();
	}

	private native void nClearNativeObject(long param);

	private native void nClearNativeCache(long param);
}
