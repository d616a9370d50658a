/*
 * Queries the user's QZ VIP status and fans the outcome out to registered listeners through a
 * lazily created singleton. queryVipInfo packs a request header into a UniPacket, encodes it and
 * sends it on a new thread with a VipQueryCallback that holds this manager. handleResponse decodes
 * the reply, checks the header result and body, and stores the VIP info in AccountManager. Each
 * outcome is also sent to DataReport as a result code.
 */
package com.tencent.zebra.logic.accountmgr.vip;

import QualaLio.stReqHeader;
import QualaLio.stRspHeader;

import SyleVo.stQueryQZVipInfoRsp;

import android.content.Context;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.gezebra.R;
import com.tencent.zebra.logic.accountmgr.AccountManager;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.util.NetworkUtils;
import com.tencent.zebra.util.http.HttpRequestTask;
import com.tencent.zebra.util.http.RequestHeaders;
import com.tencent.zebra.util.http.ResponseCallback;

import java.util.Vector;

public class VipManager {
    private static final String TAG = VipManager.class.getSimpleName();
    /**
     * Listeners are kept in a Vector, and addListener skips null and duplicate entries, so each
     * one is notified at most once per result.
     */
    private Vector<VipListener> listeners = new Vector<VipListener>();
    private static VipManager instance;
    private Context context;
    private VipManager(){}
    
    public void addListener(VipListener listener){
        if(listener!=null && listeners != null && !listeners.contains(listener)){
            listeners.add(listener);
        }
    }
    
    public void removeListener(VipListener listener){
        if(listeners!=null && listeners.size()!=0){
            if(listeners.contains(listener)){
                listeners.remove(listener);
            }
        }
    }
    
    /**
     * The instance is created on the first call, with a second null check inside the class lock.
     */
    public static VipManager getInstance() {
        if(instance==null){
            synchronized (VipManager.class) {
                if(instance==null){
                    instance = new VipManager();
                }
            }
        }
        return instance;
    }
    
    public void setContext(Context context) {
        this.context = context;
    }

    public void queryVipInfo(){
        ResponseCallback  callback = null;
        try{
            // The network check runs only when WatermarkManager has a context, and the toast uses
            // the context given through setContext.
            if(WatermarkManager.getInstance().getContext()!=null){
                if (!NetworkUtils.isNetworkAvailable(WatermarkManager.getInstance().getContext())) {
                    Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            stReqHeader sReqHeader = RequestHeaders.build("QZVip", "QueryVipInfo", DisplayConfig.getInstance().getVersionCode(), DisplayConfig.getInstance().getImei());
            UniPacket uniPacket = new UniPacket();
            uniPacket.setServantName("QZVip");
            uniPacket.setFuncName("QueryVipInfo");
            uniPacket.setEncodeName("UTF-8");
            // The servant and function names set here are the same ones passed to the header and
            // the URL builder.
            uniPacket.put("stReqHeader", sReqHeader);
            byte[] reqData=uniPacket.encode();
            callback = new VipQueryCallback(this);
            String url = RequestHeaders.buildUrl("QZVip", "QueryVipInfo");
            Runnable task = new HttpRequestTask(url, callback, reqData);
            // The request runs on its own thread, so this method returns before any reply arrives.
            new Thread(task).start();
        }catch(Exception e){
            e.printStackTrace();
            // Code 5 marks a failure while building or starting the request.
            reportQueryResult(5);
        }
    }

    void handleResponse(byte[] image) {
        try{
            if(image==null || image.length==0){
                notifyFailure();
                reportQueryResult(4);
                return;
            }
            UniPacket   uniPacket   = new UniPacket();
            uniPacket.setEncodeName("UTF-8");
            uniPacket.decode(image);
            stRspHeader  sRspHeader  = (stRspHeader)uniPacket.get("stRspHeader");
            stQueryQZVipInfoRsp queryQZVipInfo = (stQueryQZVipInfoRsp)uniPacket.get("stQueryQZVipInfoRsp");
            // A missing header or a nonzero iRet counts as failure even when a body was decoded.
            if(sRspHeader==null || sRspHeader.iRet != 0){
                notifyFailure();
                reportQueryResult(4);
                return;
            }
            
            if(queryQZVipInfo ==null){
                notifyFailure();
                reportQueryResult(4);
            }else{
                // The stored info is updated before listeners are told, so onSuccess handlers can
                // read the new VIP data.
                AccountManager.getInstance().updateVipInfo(queryQZVipInfo);
                reportQueryResult(0);
                notifySuccess();
            }
        }catch(Exception e){
            // On a decode or cast error only code 4 is reported, and no listener callback runs.
            e.printStackTrace();
            reportQueryResult(4);
        }
    }
    
    /**
     * Result codes used here are 0 for success, 4 for a failed response and 5 for a failed
     * request; exceptions while reporting are only printed.
     */
    void reportQueryResult(int id){
        try{
            ReportInfo info = ReportInfo.create(10, 93);
            info.setRet(id);
            DataReport.getInstance().report(info);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void notifySuccess() {
        if(listeners!=null){
            for(VipListener listener:listeners){
                listener.onSuccess();
            }
        }
    }

    final void notifyFailure() {
        if(listeners!=null){
            for(VipListener listener:listeners){
                listener.onFailure();
            }
        }
    }
}
