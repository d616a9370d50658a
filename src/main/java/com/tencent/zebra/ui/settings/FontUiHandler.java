package com.tencent.zebra.ui.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.zebra.logic.download.FontManager;

/**
 * UI-thread side of the font screen:
 * 118 redraws one font from a bundle (extra_font_url, extra_font_increase, extra_download_status);
 * 119 redraws the button of the font in arg1 after its download was stopped;
 * 120 redraws every download button after a tap on one of them;
 * 121 follows the selection of the font in arg1: a screen opened for one font closes.
 */
class FontUiHandler extends Handler {
    final SettingFontActivity activity;

    FontUiHandler(SettingFontActivity settingFontActivity) {
        this.activity = settingFontActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 118: {
                Bundle data = msg.getData();
                String url = data.getString("extra_font_url");
                // A bundle without a url can't name a row and is ignored.
                if (url == null) {
                    return;
                }
                // A missing status reads as 0, not downloaded; a missing increase reads as 0 too.
                int status = data.getInt("extra_download_status");
                this.activity.updateDownloadProgress(url, data.getInt("extra_font_increase"));
                this.activity.updateDownloadButton(url, status);
                this.activity.updateCheckedState(url, status);
                break;
            }
            case 119:
                redrawButton(msg.arg1);
                break;
            case 120:
                // Covers ids 1 to 5 only; a font with any other id is not redrawn here.
                for (int fontId = 1; fontId < 6; fontId++) {
                    redrawButton(fontId);
                }
                break;
            case 121:
                // Without the extra, read as 0, the screen stays open after a selection.
                if (this.activity.getIntent() != null && this.activity.getIntent().getIntExtra("fontId", 0) > 0) {
                    this.activity.finish();
                }
                break;
            default:
                break;
        }
    }

    private void redrawButton(int fontId) {
        String url = FontManager.getFontUrl(fontId);
        // An id without a url is skipped rather than updating a row for null.
        if (url != null) {
            this.activity.updateDownloadButton(url, FontManager.getDownloadStatus(fontId));
        }
    }
}
