/*
 * Keyboard action handler. On search, done, go or an unspecified action (EditorInfo ids 3, 6, 2,
 * 0), it hides the soft keyboard and filters the results by the typed text.
 */
package com.tencent.zebra.ui.hometown;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final HometownActivity activity;

    EditorActionListener(HometownActivity hometownactivity) {
        activity = hometownactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        /**
         * 触摸search按钮事件，收起软键盘
         */
        if (i == 3 || i == 6 || i == 2 || i == 0) {
            activity.setSoftInputVisible(false);
            // The filter is only applied once the results ListView exists.
            if(activity.listView!=null) {
                activity.filterAdapter.setKeyword(activity.searchEditText.getText().toString());
            }
        }
        // Returning false lets the editor still run its own default handling of the action.
        return false;
    }
}
