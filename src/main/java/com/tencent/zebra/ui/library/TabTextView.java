package com.tencent.zebra.ui.library;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.gezebra.R;

public class TabTextView extends TextView
{

    public TabTextView(LibraryTabPageIndicator librarytabpageindicator, Context context)
    {
        super(context, null, R.attr.vpiTabPageIndicatorStyle);
        indicator = librarytabpageindicator;
    }

    /**
     * A tab wider than tabWidth is measured again at exactly that width; zero or less means no
     * limit.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Clamp the tab to the indicator's maximum width
        if(indicator.tabWidth > 0 && getMeasuredWidth() > indicator.tabWidth)
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(indicator.tabWidth, 0x40000000), heightMeasureSpec);
    }

    public int getTextWidth()
    {
        return textWidth;
    }

    final LibraryTabPageIndicator indicator;
    int textWidth;
}
