/*
 * Finishes the download that PicUrlCallback starts in its download mode. A completed file is
 * recorded as an OnlineRes holding its URL and absolute path, the state becomes 2 and
 * WatermarkManager is told; failures set the state to 0.
 */
package com.tencent.zebra.logic.mgr;

import com.tencent.zebra.data.database.OnlineRes;
import com.tencent.zebra.util.http.DownloadCallback;

import java.io.File;

class PicFileCallback implements DownloadCallback {

    final PicUrlCallback outer;
    final String url;

    PicFileCallback(PicUrlCallback picUrlCallback, String url) {
        this.outer = picUrlCallback;
        this.url = url;
    }

    @Override
    public void onProgress(int progress) {
        // do nothing
    }

    @Override
    public void onComplete(File result) {
        // A null or missing file changes nothing, leaving the state as it was before the download.
        if (result != null && result.exists()) {
            OnlineRes newRes = new OnlineRes();
            newRes.sid = outer.taskInfo.sid;
            newRes.keyName = outer.taskInfo.keyName;
            newRes.content = url;
            newRes.file = result.getAbsolutePath();

            outer.taskInfo.manager.saveResource(outer.taskInfo.sid,
                    outer.taskInfo.keyName, newRes);
            // 已下载成功
            outer.taskInfo.manager.setState(outer.taskInfo.sid,
                    outer.taskInfo.keyName, 2);
            WatermarkManager.getInstance()
                    .notifyDataChanged();
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // onFailure and onErrorWithCode reset the state to 0, while onError and onProgress do
        // nothing.
        exception.printStackTrace();
        outer.taskInfo.manager.setState(outer.taskInfo.sid,
                outer.taskInfo.keyName, 0);
    }

    @Override
    public void onErrorWithCode(Exception e, int status) {
        e.printStackTrace();
        outer.taskInfo.manager.setState(outer.taskInfo.sid,
                outer.taskInfo.keyName, 0);
    }

    @Override
    public void onError(Exception e) {

    }
}
