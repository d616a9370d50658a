/*
 * View holder that caches the label of a recycled search-result row; HometownFilterAdapter stores
 * it as the row's tag.
 */
package com.tencent.zebra.ui.hometown;

import android.widget.TextView;

class FilterItemHolder {
    TextView label;

    FilterItemHolder() {
    }
}
