/*
 * WebViewClient for a page shown inside a dialog, which routes custom link schemes. Watermark
 * links go to a handler as a message, and externalurl links open their url parameter in an outside
 * browser. Internalurl links load the host in this same view, and a close link ends the session.
 * When a link is consumed this way, or a page load fails, the web view is stopped, cleared and
 * destroyed and the dialog is dismissed, so the view cannot be reused afterwards.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.zebra.foundation.widget.TitleDialog;

final class WatermarkWebViewClient extends WebViewClient {
    final Context context;
    final WebView webView;
    final TitleDialog dialog;
    final Handler handler;

    WatermarkWebViewClient(WebView webView, TitleDialog titleDialog, Handler handler, Context context) {
        this.webView = webView;
        this.dialog = titleDialog;
        this.handler = handler;
        this.context = context;
    }

    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
    }

    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
    }

    /**
     * A load error tears the view down and closes the dialog; each part has its own try, so a
     * failed destroy still lets the dialog close.
     */
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        try {
            if (this.webView != null) {
                this.webView.stopLoading();
                this.webView.clearCache(true);
                this.webView.clearHistory();
                this.webView.clearFocus();
                this.webView.clearView();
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

    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        int i = 0;
        // Empty URLs are left for the WebView to load normally.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Uri parse = Uri.parse(str);
        String scheme = parse.getScheme();
        String host = parse.getHost();
        try {
            for (String name : UriUtils.getQueryParameterNames(parse)) {
            }
        } catch (Exception e) {
        }
        if (scheme.compareTo("watermark") == 0) {
            try {
                // The whole parsed Uri travels as the message object for the handler to read; i is
                // set only after the send succeeds.
                Message obtainMessage = this.handler.obtainMessage(80019);
                obtainMessage.obj = Uri.parse(str);
                obtainMessage.sendToTarget();
                i = 1;
            } catch (Exception e2) {
            }
        } else if (scheme.compareTo("externalurl") == 0) {
            // getQueryParameter returns the decoded value of the url parameter, or null when it is
            // absent.
            String queryParameter = parse.getQueryParameter("url");
            if (!TextUtils.isEmpty(queryParameter)) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(queryParameter));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector leaves the choice of app to the system,
                // limited to browsable activities.
                intent.setComponent(null);
                intent.setSelector(null);
                this.context.startActivity(intent);
            }
            // The link counts as handled even when url is missing, so the dialog still closes.
            i = 1;
        } else if (scheme.compareTo("internalurl") == 0) {
            if (!TextUtils.isEmpty(host)) {
                if (!host.startsWith("http://")) {
                    host = "http://" + host;
                }
                this.webView.loadUrl(host);
            }
        } else if (str.compareTo("webview://close") == 0) {
            i = 1;
        }
        // i is nonzero for a sent watermark message, for externalurl links and for close links,
        // and each of these ends the session.
        if (i != 0) {
            try {
                if (this.webView != null) {
                    this.webView.stopLoading();
                    this.webView.clearCache(true);
                    this.webView.clearHistory();
                    this.webView.clearFocus();
                    this.webView.clearView();
                    this.webView.destroy();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                this.dialog.dismiss();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        // Returning true for every non-empty URL means the WebView never navigates by itself; only
        // internalurl loads a page, explicitly.
        return true;
    }
}
