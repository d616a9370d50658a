package com.tencent.zebra.ui.settings;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * Back goes back through the help pages first; on the first page it falls through and closes the
 * dialog.
 */
class HelpKeyListener implements View.OnKeyListener {
    final SettingsActivity activity;
    final WebView webView;

    HelpKeyListener(SettingsActivity settingsActivity, WebView webView) {
        this.activity = settingsActivity;
        this.webView = webView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Both down and up are consumed while there is history, so the dialog never sees either
        // half.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            // Going back only on ACTION_UP makes one press go back one page.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                this.webView.goBack();
            }
            return true;
        }
        return false;
    }
}
