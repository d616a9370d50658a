/*
 * Cancel button handler that returns to the grouped list state, which also clears the search text
 * and hides the keyboard.
 */
package com.tencent.zebra.ui.hometown;

import android.view.View;

class NormalStateClickListener implements View.OnClickListener {
    final HometownActivity activity;

    NormalStateClickListener(HometownActivity hometownactivity) {
        activity = hometownactivity;
    }

    @Override
    public void onClick(View view) {
        activity.setState(State.STATE_NORMAL_HOMETOWN);
    }
}
