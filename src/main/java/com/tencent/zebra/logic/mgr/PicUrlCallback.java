/*
 * Handles the reply to a PicUrlRequestTask, reading its manager, sid, keyName and mode through
 * taskInfo. The reply is decoded into a UniPacket, and only a header with iRet 0 and a non-empty
 * picUrl goes further. The URL is then compared with the stored resource. If it is unchanged, the
 * state is simply set to 2. Otherwise mode 1 stores the URL with no file, and mode 2 downloads it,
 * leaving PicFileCallback to save and mark it.
 */
package com.tencent.zebra.logic.mgr;

import QualaLio.stRspHeader;

import ObraLor.stGetPicUrlByKeysRsp;

import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.tencent.zebra.data.database.OnlineRes;
import com.tencent.zebra.util.StorageUtil;
import com.tencent.zebra.util.http.DownloadCallback;
import com.tencent.zebra.util.http.FileDownloadTask;
import com.tencent.zebra.util.http.RequestHeaders;
import com.tencent.zebra.util.http.ResponseCallback;

import java.io.File;

class PicUrlCallback implements ResponseCallback {
    final PicUrlRequestTask taskInfo;

    PicUrlCallback(PicUrlRequestTask task) {
        this.taskInfo = task;
    }

    @Override
    public void onBytesResponse(byte[] response, int status) {
        // Empty replies, a non-zero iRet and a missing URL all return without touching the state.
        if (response == null || response.length == 0) {
            return;
        }

        UniPacket data = RequestHeaders.decodePacket(response);

        stRspHeader rspHeader = (stRspHeader) data
                .get("stRspHeader");
        if (rspHeader != null && rspHeader.iRet == 0) {
            stGetPicUrlByKeysRsp photoRsp = (stGetPicUrlByKeysRsp) data
                    .get("stGetPicUrlByKeysRsp");
            String url = null;
            if (photoRsp != null) {
                url = photoRsp.picUrl;
            }

            if (!TextUtils.isEmpty(url)) {
                OnlineRes res = taskInfo.manager.getResource(
                        taskInfo.sid, taskInfo.keyName);
                boolean unchange = res != null
                        && url.equals(res.content); // URL相同
                if (taskInfo.mode == 2) {// 下载模式需要判断下载的文件是否还存在
                    // When no resource is stored, unchange is already false and the && stops
                    // before res.file is read.
                    unchange = unchange && new File(res.file).exists();
                }

                // 内容有变化或者没有下载过
                if (!unchange) {

                    switch (taskInfo.mode) {
                        case 1:
                            // 重置本地信息
                            OnlineRes newRes = new OnlineRes();
                            newRes.sid = taskInfo.sid;
                            newRes.keyName = taskInfo.keyName;
                            newRes.content = url;
                            newRes.file = "";
                            taskInfo.manager.saveResource(taskInfo.sid,
                                    taskInfo.keyName, newRes);
                            taskInfo.manager.setState(taskInfo.sid,
                                    taskInfo.keyName, 2);
                            WatermarkManager.getInstance().notifyDataChanged();
                            break;
                        case 2:
                            if (url.startsWith("http://")) { // 判断是否为合法url
                                DownloadCallback callback = new PicFileCallback(this, url);
                                String fileName = url.substring(url.lastIndexOf("/") + 1);
                                // Files go into a folder named after sid under ZEBRA_APP_DIR and
                                // take the URL's last path segment as their name; the download
                                // runs synchronously on this callback's thread.
                                String dir = StorageUtil.ZEBRA_APP_DIR + File.separator + taskInfo.sid;
                                new FileDownloadTask(url, dir, fileName, callback, false).run();
                            }
                            break;
                        default:
                            break;
                    }
                } else { // 内容未修改，仅仅设置状态
                    taskInfo.manager.setState(taskInfo.sid,
                            taskInfo.keyName, 2);
                    WatermarkManager.getInstance().notifyDataChanged();
                }
            }
        }
    }

    @Override
    public void onErrorWithCode(Exception e, int status) {
        // Only a coded error resets the state to 0; onError and onStringResponse ignore their
        // input.
        e.printStackTrace();
        taskInfo.manager
                .setState(taskInfo.sid, taskInfo.keyName, 0);
    }

    @Override
    public void onStringResponse(String response, int status) {

    }

    @Override
    public void onError(Exception e) {

    }
}
