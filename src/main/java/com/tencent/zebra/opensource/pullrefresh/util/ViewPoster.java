package com.tencent.zebra.opensource.pullrefresh.util;

import android.os.Build;
import android.view.View;

/**
 * Runs an animation step on the view's next frame (or after about one frame before Jelly Bean).
 */
public final class ViewPoster {

    private ViewPoster() {
    }

    public static void post(View view, Runnable runnable) {
        // postOnAnimation exists from Jelly Bean on. Earlier, a 16 ms delay stands in for one 60
        // fps frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.postOnAnimation(runnable);
        } else {
            view.postDelayed(runnable, 16);
        }
    }
}
