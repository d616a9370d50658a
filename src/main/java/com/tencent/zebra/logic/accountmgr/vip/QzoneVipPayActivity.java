/*
 * Hosts the payment screen. onCreate configures AndroidPay, registers itself as the payment
 * delegate and opens the service view with uin, skey and an extra parameter built from the intent.
 * Success reports to DataReport, sets RESULT_OK and finishes after a delay. Other results finish
 * at once. A login request sends message 1 to ReLoginHandler and finishes.
 */
package com.tencent.zebra.logic.accountmgr.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.pay.AndroidPay;
import com.pay.api.APPayOpenService;
import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayOpenServiceCallBack;
import com.tencent.gezebra.R;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;

public class QzoneVipPayActivity extends Activity implements IAPPayOpenServiceCallBack{
    private static final String tag = QzoneVipPayActivity.class.getSimpleName();
    /**
     * Created with the activity on the main thread; it handles the re-login message and runs the
     * delayed FinishActivityTask.
     */
    private Handler handler = new ReLoginHandler(this);
    
    public static boolean isPaying = false;
    static {
        // Runs once at class initialisation; if the native library cannot be loaded, loading this
        // class fails.
        System.loadLibrary("cftutils");
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置Activity中相关勾兑的初始化。
        AndroidPay.Initialize(this);
        // 设置日志开启
        AndroidPay.setLogEnable(true);
        // 设置OFFER_ID
        AndroidPay.setOfferId("YOUR_OFFER_ID");
        // 设置运行环境
        AndroidPay.setEnv("release");
        // 设置在支付过程中出现的虚拟货币名称
        AndroidPay.setPropUnit("月黄钻");

        // Registers this instance so results arrive at PayOpenServiceCallBack and
        // PayOpenServiceNeedLogin.
        APPayOpenService.SetDelegate(this);
        Intent intent = getIntent();
        String uin = intent.getStringExtra("uin");
        String skey = intent.getStringExtra("skey");
        String aid = intent.getStringExtra("aid");
        String qua = intent.getStringExtra("qua");
        // Dashes in qua and aid become underscores when those extras are present.
        if (qua != null) {
            qua = qua.replaceAll("-", "_");
        }
        if (aid != null) {
            aid = aid.replaceAll("-", "_");
        }
        APPayOpenService.LaunchOpenServiceView(uin, skey, "uin", "skey",
                buildExtraParam(qua, aid), "pfKey", "xxjzgw",
                "黄钻贵族", R.drawable.unipay_pic_yellodiamond,
                "");
    }

    /**
     * Example: qua "1_2" and aid "x" give "story_camera_android-2014-1_2-2014-x"; a null value is
     * concatenated as the text "null".
     */
    private String buildExtraParam(String qua, String aid) {
        return "story_camera_android-2014-" + qua + "-2014-"+aid;
    }
       
        // 程序Activity被销毁时，进行支付view的销毁，释放相关资源。
        @Override
        public void onDestroy() {  
            super.onDestroy();
            // 销毁支付Service.
            AndroidPay.Destory();
            // The shared fromActivity is cleared only while it still points at this instance, so a
            // reference to another activity is kept.
            if( null != AndroidPay.singleton().fromActivity &&
             AndroidPay.singleton().fromActivity == this )
             {
                 AndroidPay.singleton().fromActivity = null;
             }
        }

        // 处理支付结果：成功时上报并延迟关闭，否则直接关闭
        protected void onPayResult(final int resultCode, final int payState,
                final int provideState) {
            if(resultCode == 0){
                reportPayResult();
                setResult(Activity.RESULT_OK); 
                // The failure branch below calls no setResult, leaving Activity's default
                // RESULT_CANCELED.
                handler.postDelayed(new FinishActivityTask(QzoneVipPayActivity.this), 1500);
            }else{
                QzoneVipPayActivity.this.finish();
            }
        }

        /**
         * Exceptions are swallowed, so a failed report never stops the result and finish steps.
         */
        private void reportPayResult() {
            try{
                ReportInfo info = ReportInfo.create(10, 92);
                DataReport.getInstance().report(info);
            }catch(Exception e){
                
            }
        }

        @Override
        public void PayOpenServiceCallBack(APPayResponseInfo info2) {
            onPayResult(info2.resultCode, info2.payState, info2.provideState);
        }

        @Override
        public void PayOpenServiceNeedLogin() {
            // The message is handled after this method returns, so ReLoginHandler starts the bind
            // screen from this activity even though finish has been called.
            handler.obtainMessage(1).sendToTarget();
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
}
