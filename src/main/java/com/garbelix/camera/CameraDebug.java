/*
 * Holds one private static debug flag, which starts as true.
 */
package com.garbelix.camera;

public final class CameraDebug {
	private static boolean DEBUG = true;
}
