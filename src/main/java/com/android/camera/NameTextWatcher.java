package com.android.camera;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the picture another app left pending for this screen and opens it for editing; the
 * loading dialog is closed either way.
 */
class NameTextWatcher extends AsyncTask<Void, Void, byte[]> {
    final CameraActivity activity;
    final String path;

    NameTextWatcher(CameraActivity cameraActivity, String picPath) {
        this.activity = cameraActivity;
        this.path = picPath;
    }

    @Override
    protected byte[] doInBackground(Void... params) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(this.path);
            // Starts at 64 KB and grows as needed, reading 8 KB at a time.
            ByteArrayOutputStream out = new ByteArrayOutputStream(64 * 1024);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // The whole file is held in memory, whatever its size.
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error onPostExecute gets null and only closes the dialog.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPostExecute(byte[] data) {
        // An empty file counts as a failure as well.
        if (data != null && data.length > 0) {
            // processCapturedPhoto closes the loading dialog itself (message 20009).
            this.activity.processCapturedPhoto(data, true);
        } else {
            // With no picture only the loading dialog is closed.
            this.activity.handler.sendEmptyMessage(20009);
        }
    }
}
