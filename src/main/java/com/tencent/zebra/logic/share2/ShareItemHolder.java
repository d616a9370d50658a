/*
 * Caches one grid cell's icon and label views for reuse.
 */
package com.tencent.zebra.logic.share2;

import android.widget.ImageView;
import android.widget.TextView;

class ShareItemHolder {

    ImageView icon;

    TextView label;
}
