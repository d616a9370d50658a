// Stand-in for the Midas pay SDK (com.pay), which no registry serves: written for this project
// from its callers. The safe-centre web page that checks a pay password; SafeCenterWebClient
// reads its answer from the page's address.
package com.pay.ui.safecenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

public class APSafeCenterWebActivity extends Activity {

    ProgressDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waitDialog = new ProgressDialog(this);
        waitDialog.setMessage("加载中，请稍候...");
        WebView webView = new WebView(this);
        webView.setWebViewClient(new SafeCenterWebClient(this));
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Each page that starts loading shows the wait dialog until it has finished. */
    static void handlePageStarted(APSafeCenterWebActivity activity, WebView view) {
        if (!activity.isFinishing() && !activity.waitDialog.isShowing()) {
            activity.waitDialog.show();
        }
    }
}
