/*
 * View holder that caches the TextView label of a reused child row.
 */
package com.tencent.zebra.ui.hometown;

import android.widget.TextView;

class ChildLabelHolder {
    TextView label;

    ChildLabelHolder() {
    }
}
