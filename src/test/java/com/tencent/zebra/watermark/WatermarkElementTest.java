/*
 * Builds an ImageElement from two PowerImageViews placed by RelativeLayout margins. It checks that
 * getTopLeft and getBottomRight span both views.
 */
package com.tencent.zebra.watermark;

import static org.junit.Assert.assertArrayEquals;

import android.widget.RelativeLayout;

import com.tencent.zebra.foundation.widget.PowerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bounds a LayoutElement aligns its children by. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkElementTest {

    private static PowerImageView image(int left, int top, int width, int height) {
        PowerImageView view = new PowerImageView(RuntimeEnvironment.getApplication());
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width, height);
        p.leftMargin = left;
        p.topMargin = top;
        // Every view gets a right margin of 100, yet the expected corners ignore it, so the bounds
        // must come from left, top, width and height alone.
        p.rightMargin = 100;
        view.setLayoutParams(p);
        return view;
    }

    @Test
    public void boundsCoverMainImageAndItsShadow() {
        ImageElement element = new ImageElement();
        element.mainImage = image(10, 20, 50, 30);
        element.shadowImage = image(12, 22, 50, 30);

        assertArrayEquals(new int[] {10, 20}, element.getTopLeft());
        // The shadow ends at 12 + 50 = 62 and 22 + 30 = 52, past the main image's 60 and 50. So
        // the bottom-right comes from the shadow and the top-left from the main image.
        assertArrayEquals(new int[] {62, 52}, element.getBottomRight());
    }
}
