/*
 * Handles two messages on the looper this Handler is bound to: message 18 disables the watermark
 * carried in obj, and message 16 sends a GetWmxjApk request. The request's reply goes to
 * PacketCallback. Response bytes reach the host UpdateCheckThread through PacketCallback, and
 * request errors post message 10040 to the activity's handler.
 */
package com.tencent.zebra.ui.library;

import QualaLio.stReqHeader;

import android.os.Handler;
import android.os.Message;

import com.qq.jce.wup.UniPacket;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.util.http.HttpRequestTask;
import com.tencent.zebra.util.http.RequestHeaders;

class ApkUrlHandler extends Handler {

    /**
     * Owning thread; PacketCallback reaches both its handleResponse and its activity's handler
     * through this field.
     */
    final UpdateCheckThread host;

    ApkUrlHandler(UpdateCheckThread thread) {
        super();
        host = thread;
    }

    public void handleMessage(Message message) {
        switch(message.what) {
        case 18:
            WatermarkItem item = (WatermarkItem)message.obj;
            // A message whose obj is null is ignored, so nothing is disabled.
            if(item!= null)
                WatermarkManager.getInstance().disableWatermark(item.getSid(), item.getTid());
            break;

        // Message 16 builds a GetWmxjApk request, which carries only the header, encodes it as
        // UTF-8 and runs the HTTP task directly on this handler's thread.
        case 16:
            try
            {
                stReqHeader streqheader = RequestHeaders.build("Android", "GetWmxjApk", DisplayConfig.getInstance().getVersionCode(), DisplayConfig.getInstance().getImei());

                UniPacket unipacket = new UniPacket();
                unipacket.setServantName("Android");
                unipacket.setFuncName("GetWmxjApk");
                unipacket.setEncodeName("UTF-8");
                unipacket.put("stReqHeader", streqheader);
                
                byte[] abyte0 = unipacket.encode();
                HttpRequestTask httprequesttask = new HttpRequestTask(RequestHeaders.buildUrl("Android", "GetWmxjApk"), new PacketCallback(this), abyte0);
                httprequesttask.run();
            }
            catch (Exception exception)
            {
                // Exceptions caught here are only printed; this catch posts nothing to the
                // activity.
                exception.printStackTrace();
            }
            break;
        }
    }
}
