/*
 * View holder for ItemAdapter cards. copy() yields a second holder pointing at the same frame,
 * title, icon and subtitle views rather than duplicates, so changes made through either holder
 * affect one card.
 */
package com.tencent.zebra.util;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class CardViewHolder {
    FrameLayout frame;
    TextView title;
    ImageView icon;
    TextView subtitle;
    final ItemAdapter owner;

    CardViewHolder(ItemAdapter adapter) {
        owner = adapter;
    }

    CardViewHolder copy() {
        CardViewHolder other = new CardViewHolder(owner);
        other.frame = this.frame;
        other.title = this.title;
        other.icon = this.icon;
        other.subtitle = this.subtitle;
        return other;
    }
}
