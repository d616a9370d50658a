/*
 * Runnable that shows a short toast saying the SD card is unavailable, using the context captured
 * when it was built.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.widget.Toast;

import com.tencent.gezebra.R;

final class SdcardErrorToast implements Runnable {
    final Context context;

    SdcardErrorToast(Context context) {
        this.context = context;
    }

    public void run() {
        Toast.makeText(this.context, R.string.error_sdcard_unavailable, Toast.LENGTH_SHORT).show();
    }
}
