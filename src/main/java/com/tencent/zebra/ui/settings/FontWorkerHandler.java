package com.tencent.zebra.ui.settings;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.zebra.logic.download.FontManager;

/**
 * Worker-thread side of the font screen: 117 reads the stored downloads back into the rows; with
 * a font id in arg1 (the screen was opened to get that font) its download also starts, since the
 * user agreed to it before coming here. 110 starts the download of the font in arg1.
 */
class FontWorkerHandler extends Handler {
    final SettingFontActivity activity;

    FontWorkerHandler(SettingFontActivity settingFontActivity, Looper looper) {
        super(looper);
        this.activity = settingFontActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 117: {
                // Runs on this handler's looper, off the UI thread, so the download start below is
                // posted back.
                this.activity.restoreDownloadStates();
                final int fontId = msg.arg1;
                int status = FontManager.getDownloadStatus(fontId);
                // Only a font not downloaded (0) or paused (2) starts; downloading (1) or done (3)
                // stays as is. arg1 of 0 asks for none.
                if (fontId > 0 && (status == 0 || status == 2)) {
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.startDownloadIfOnline(fontId);
                        }
                    });
                }
                break;
            }
            case 110:
                this.activity.prepareDownload(msg.arg1);
                break;
            default:
                break;
        }
    }
}
