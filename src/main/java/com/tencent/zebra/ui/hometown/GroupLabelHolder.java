/*
 * View holder that caches the TextView label of a reused group header row.
 */
package com.tencent.zebra.ui.hometown;

import android.widget.TextView;

class GroupLabelHolder {
    TextView label;

    GroupLabelHolder() {
    }
}
