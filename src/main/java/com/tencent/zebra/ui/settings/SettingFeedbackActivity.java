/*
 * Collects a feedback message and a contact line, plus device, app, network and storage details,
 * into one JSON object and hands it to WatermarkManager.sendFeedback as a single form parameter
 * named data. applyLogSwitch clears the existing log directory before turning logging on or off,
 * then saves the choice as debug mode. The handler, the listeners and the text watcher are all
 * created during onCreate, each given this activity.
 */
package com.tencent.zebra.ui.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.widget.EditText;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.foundation.widget.TitleBarView;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.util.DeviceUtils;
import com.tencent.zebra.util.NetworkUtils;
import com.tencent.zebra.util.QZLog;
import com.tencent.zebra.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Feedback form; the title's right button submits it and stays disabled until content is typed,
 * and taps on the centre title switch the log.
 */
public class SettingFeedbackActivity extends Activity {
    TitleBarView titleBar;
    EditText contentEditText;
    private EditText contactEditText;
    ProgressDialog progressDialog;
    /**
     * Created once in onCreate through initHandler; FeedbackHandler receives this activity.
     */
    Handler handler;
    int flag;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WatermarkManager sdk = WatermarkManager.getInstance();
        if(!sdk.hasDatabase()){
            this.setResult(0);
            finish();
        }
        
        setContentView(R.layout.setting_feedback);
        initViews();
        initHandler();
    }

    private void initViews() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new FeedbackTitleListener(this));
        contentEditText = (EditText) findViewById(R.id.setting_content);
        contactEditText = (EditText) findViewById(R.id.setting_contact);
        // Initial focus goes to the contact field.
        contactEditText.requestFocus();
        titleBar.getRightTextView().setEnabled(false);
        
        TextWatcher tw = new ContentTextWatcher(this);
        contentEditText.addTextChangedListener(tw);

        titleBar.getCenterTextView().setOnClickListener(new LogSwitchClickListener(this));
        titleBar.setRightClickListener(new SubmitClickListener(this));
    }

    void applyLogSwitch(boolean isOpen) {
        // 删除log文件
        File logDir = new File(QZLog.LOG_DIR);
        if (logDir.exists()) {
            deleteRecursively(logDir);
        }

        if (isOpen) {
            QZLog.switchEnable();
        } else {
            QZLog.switchDisable();

        }
        GlobalConfigPrefs.setDebugMode(isOpen);
    }

    void deleteRecursively(File target) {
        if (target.isDirectory()) {
            File[] files = target.listFiles();
            // Children go first because File.delete() returns false on a directory that still has
            // entries.
            for (File file : files) {
                deleteRecursively(file);
            }
        }
        target.delete();
    }

    private void initHandler() {
        handler = new FeedbackHandler(this);
    }

    void submitFeedback(WatermarkManager sdk) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        JSONObject json = new JSONObject();
        try {
            json.put("Platform", 1);
            json.put("PhoneVersion", DeviceUtils.getDeviceModel());
            json.put("OSVersion", DeviceUtils.getDeviceOSVersion());
            json.put("IMEI", DeviceUtils.getDeviceImei(this));
            // Platform and AppId are fixed integers; AppVersion is the version code sent as a
            // string.
            json.put("AppId", 1001);
            json.put("AppVersion", String.valueOf(DeviceUtils.getAppVersionCode(this)));

            // The Contact key carries the stored Tencent UIN; the text typed in the contact field
            // goes into Title instead.
            json.put("Contact", GlobalConfigPrefs.getTencentUin());

            if (contactEditText != null) {
                // With version code 42 and contact text "abc", Title becomes "[Android-42]abc".
                json.put("Title", "[Android-" + DeviceUtils.getAppVersionCode(this) + "]" + contactEditText.getText().toString());
            } else {
                json.put("Title", "");
            }

            if (contentEditText != null) {
                json.put("Content", contentEditText.getText().toString());
            } else {
                json.put("Content", "");
            }
            String localIp = NetworkUtils.getLocalIpAddress();
            if (localIp != null) {
                json.put("Ip", localIp);
            } else {
                json.put("Ip", "");
            }
            json.put("Qua", "V1_AND_WMC_2.4.2_515_YYH_A");
            // When no network is available, NetStatus is left out of the payload entirely.
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (NetworkUtils.isMobileNetwork(this)) {
                    // 1为wifi
                    json.put("NetStatus", "0");
                } else {
                    json.put("NetStatus", "1");
                }
            }
            // sd卡是否可用，1可用，0不可用
            json.put("SDCard", StorageUtil.isSdCardAvailable() ? "1" : "0");
            // 手机分辨率
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Width and height in pixels for the current orientation, for example "1080*1920".
            json.put("Resolution", dm.widthPixels + "*" + dm.heightPixels);
            // 是否发送日志 0 为没有发日志
            json.put("SendLog", "0");
            // Reserved1、Reserved2 为预留字段，固定传0
            json.put("Reserved1", 0);
            json.put("Reserved2", 0);
        } catch (Exception e) {

        }
        params.add(new BasicNameValuePair("data", json.toString()));
        sdk.sendFeedback(params);

    }

    final void applyActivityTransition() {
        // overridePendingTransition exists from API level 5, so older platforms close without the
        // custom animation.
        if (Build.VERSION.SDK_INT >= 5) {
            overridePendingTransition(R.anim.fade_in, R.anim.right_out_without_alpha);
        }
    }
}
