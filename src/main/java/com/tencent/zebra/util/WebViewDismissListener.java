/*
 * On click, stops and tears down the web view, then closes the dialog. Teardown and dismissal each
 * sit in their own try, so a failure while tearing down still lets the dialog close.
 */
package com.tencent.zebra.util;

import android.view.View;
import android.webkit.WebView;

import com.tencent.zebra.foundation.widget.TitleDialog;

final class WebViewDismissListener implements View.OnClickListener {
    final TitleDialog dialog;
    final WebView webView;

    WebViewDismissListener(WebView webView, TitleDialog titleDialog) {
        this.webView = webView;
        this.dialog = titleDialog;
    }

    public void onClick(View view) {
        try {
            if (this.webView != null) {
                this.webView.stopLoading();
                // The true argument also clears the cache files on disk, not only the in-memory
                // cache.
                this.webView.clearCache(true);
                this.webView.clearHistory();
                this.webView.clearFocus();
                this.webView.clearView();
                // destroy comes last, because the view must not be used after it.
                this.webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.dialog.dismiss();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
