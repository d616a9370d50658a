package com.tencent.zebra.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Untitled dialog whose whole face is the content view its caller sets; the window itself is
 * transparent so the layout's own background shows.
 */
public class DownloadTtpicDialog extends Dialog {

    public DownloadTtpicDialog(Context context) {
        super(context);
        // A window feature must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // Color 0 is fully transparent.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }
}
