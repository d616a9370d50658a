/*
 * Plain text ring: a StampView with stroke and paddings zeroed, so the text radius is half the
 * stamp size minus the text size (200 and 20 give 80).
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;

public class StampTextView extends StampView {

    public StampTextView(Context context) {
        this(context, null);
    }

    public StampTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StampTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.strokeWidth = 0.f;
        this.innerPadding = 0.f;
        this.outerPadding = 0.f;

        super.updateLayout();
    }

    /**
     * Changes only geometry; a redraw is left to the caller.
     */
    public void setStampSize(int width) {
        this.stampSize = width;

        super.updateLayout();
    }
    
    public CharSequence getText() {
        return this.text;
    }

    public void setTextSize(int textSize) {
    	this.textSize = textSize;
    	super.updateLayout();
    }
}
