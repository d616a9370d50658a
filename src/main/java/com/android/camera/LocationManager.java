/*
 * Declares only an empty Listener interface with no methods to implement.
 */
package com.android.camera;

public class LocationManager {
	public interface Listener {

    }
}
