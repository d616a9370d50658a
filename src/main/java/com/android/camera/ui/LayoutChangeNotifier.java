/*
 * Contract for objects that accept a listener to be told a view's new bounds after layout.
 */
package com.android.camera.ui;

import android.view.View;

public interface LayoutChangeNotifier {
    public interface Listener {
        public void onLayoutChange(View view, int left, int top, int right, int bottom);
    }

    public void setOnLayoutChangeListener(Listener listener);
}
