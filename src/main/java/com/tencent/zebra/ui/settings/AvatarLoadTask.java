/*
 * Decodes the avatar into a bitmap on a worker thread, then shows it, or the fallback drawable on
 * null, in the profile screen's image view on the UI thread. Which reader runs depends only on the
 * address prefix.
 */
package com.tencent.zebra.ui.settings;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tencent.gezebra.R;
import com.tencent.zebra.util.BitmapUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the profile avatar off the UI thread: a local file, as the avatar screen stores it, or an
 * http(s) address. The default avatar shows when it can't be read.
 */
class AvatarLoadTask extends AsyncTask<Void, Void, Bitmap> {
    /**
     * One target used for both width and height in both decode helpers.
     */
    private static final int AVATAR_SIZE = 256;

    final SettingProfileActivity activity;
    final String url;

    AvatarLoadTask(SettingProfileActivity settingProfileActivity, String url) {
        this.activity = settingProfileActivity;
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        if (!this.url.startsWith("http://") && !this.url.startsWith("https://")) {
            return BitmapUtils.decodeSampledBitmapFromFile(this.url, AVATAR_SIZE, AVATAR_SIZE, null);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            // Ten-second limits on connecting and reading, so a stalled server ends the task with
            // null instead of holding the worker.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapUtils.decodeSampledBitmapFromInputStream(in, AVATAR_SIZE, AVATAR_SIZE, null);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure lands here and yields null. This includes a malformed address, or an
            // HTTP error status that makes getInputStream throw. Null means the default avatar is
            // shown.
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Leaves the views alone once the screen is closing.
        if (this.activity.isFinishing()) {
            return;
        }
        if (bitmap != null) {
            this.activity.avatarImage.setImageBitmap(bitmap);
        } else {
            this.activity.avatarImage.setImageResource(R.drawable.avatar_default);
        }
    }
}
