/*
 * Checks a server reply for a newer app build on a background looper and, when one is offered,
 * opens its download link. The handler is created in onLooperPrepared, so it stays null until the
 * thread's looper is ready. handleResponse decodes the reply, compares the offered version with
 * the installed version code, and reports the outcome to the activity through its handler.
 */
package com.tencent.zebra.ui.library;

import AndroidClientInterface.stGetWmxjApkRsp;

import QualaLio.stRspHeader;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.qq.jce.wup.UniPacket;
import com.tencent.zebra.logic.mgr.DisplayConfig;

class UpdateCheckThread extends HandlerThread
{

    public UpdateCheckThread(LibraryActivity libraryactivity, String s)
    {
        super(s, 0);
        activity = libraryactivity;
    }

    protected void onLooperPrepared()
    {
        handler = new ApkUrlHandler(this);
    }

    final void handleResponse(byte data[])
    {
        // The waiting dialog is dismissed first, whatever the reply holds.
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        try
        {
            // A null or empty reply ends here with no message to the activity.
            if(data != null && data.length != 0)
            {
                UniPacket packet = new UniPacket();
                packet.setEncodeName("UTF-8");
                packet.decode(data);
                stRspHeader header = (stRspHeader)packet.get("stRspHeader");
                stGetWmxjApkRsp response = (stGetWmxjApkRsp)packet.get("stGetWmxjApkRsp");
                // A reply is treated as valid only when iRet is 0 and both parts are present;
                // anything else sends 10040.
                if(header != null && header.iRet == 0 && response != null) 
                {
                    // Open the download link only when the server offers a newer version
                    if(response.apkVersion <= Integer.parseInt(DisplayConfig.getInstance().getVersionCode()))
                    {
                        // An equal or older version sends 10041 instead.
                        activity.handler.sendEmptyMessage(10041);
                    } else
                    {
                        Uri apkUri = response.apkUrl != null ? Uri.parse(response.apkUrl.trim()) : null;
                        String scheme = apkUri != null ? apkUri.getScheme() : null;
                        // Only http and https links are opened; a missing URL or one with another
                        // scheme sends 10040, as a bad header does.
                        if(scheme != null && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)))
                        {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(apkUri);
                            activity.startActivity(intent);
                        } else
                        {
                            activity.handler.sendEmptyMessage(10040);
                        }
                    }
                } else
                {
                    activity.handler.sendEmptyMessage(10040);
                }
            }
            return;
        }
        catch(Exception exception)
        {
            // A decode error, a version code that is not a number, or a failed startActivity ends
            // up here. It is only printed, so the activity gets no message.
            exception.printStackTrace();
        }
        return;
    }

    public Handler handler;
    final LibraryActivity activity;
}
