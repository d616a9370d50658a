package com.tencent.zebra.ui.settings;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the help page; with one set, the page's JavaScript alert and confirm dialogs
 * show instead of being dropped.
 */
class HelpChromeClient extends WebChromeClient {
    final SettingsActivity activity;

    /**
     * Adds no overrides; base WebChromeClient behavior is all it provides.
     */
    HelpChromeClient(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
