/*
 * warmUp does nothing, so calling it only loads the class and runs the static check, which takes
 * no action.
 */
package com.camera.frontfilter;

import com.tencent.camera_sdk.PhoneProperty;

@SuppressWarnings("unused")
public class FrontFilter {

    private static String cachedName = "";

    static {
        if (!PhoneProperty.instance().isCloseFrontFilter()) {

        }
    }

    public static void warmUp() {
        // Nothing to do here
    }
}
