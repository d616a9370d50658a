package com.tencent.zebra.ui.settings;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links of the help page inside the help dialog instead of handing them to a browser.
 */
class HelpWebViewClient extends WebViewClient {
    final SettingsActivity activity;

    HelpWebViewClient(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link, whatever its scheme, loads in this view; none goes to another app.
        view.loadUrl(url);
        return true;
    }
}
