/*
 * Forwards a view's layout passes to one listener: the first layout after construction is
 * reported, later ones only when their changed flag is set, and the owning view must call onLayout
 * itself.
 */
package com.android.camera.ui;

import android.view.View;

public class LayoutChangeHelper implements LayoutChangeNotifier {
    private Listener mListener;
    private boolean mFirstTimeLayout;
    private View mView;

    public LayoutChangeHelper(View view) {
        mView = view;
        mFirstTimeLayout = true;
    }

    @Override
    public void setOnLayoutChangeListener(Listener listener) {
        mListener = listener;
    }

    public void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        // While no listener is set the first-layout flag stays true, so the first layout after a
        // listener is set is still reported.
        if (mListener != null && (mFirstTimeLayout || changed)) {
            mFirstTimeLayout = false;
            mListener.onLayoutChange(mView, left, top, right, bottom);
        }
    }
}
