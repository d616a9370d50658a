package com.tencent.zebra.ui.settings;

import android.view.View;

/**
 * Set on the whole title bar so it takes the taps that miss its buttons; nothing else happens on
 * such a tap.
 */
class BindAccountTitleClickListener implements View.OnClickListener {
    final BindAccountActivity activity;

    BindAccountTitleClickListener(BindAccountActivity bindAccountActivity) {
        this.activity = bindAccountActivity;
    }

    /**
     * Empty body: having a listener makes the bar clickable, which takes those taps.
     */
    @Override
    public void onClick(View v) {
    }
}
