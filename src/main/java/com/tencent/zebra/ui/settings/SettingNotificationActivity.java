package com.tencent.zebra.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.foundation.widget.TitleBarView;
import com.tencent.zebra.logic.mgr.WatermarkManager;

/**
 * 通知设置界面(新水印通知)
 */
public class SettingNotificationActivity extends Activity {

    private TitleBarView titleBar;
    private CheckBox watermarkCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* check if has Watermark data file,otherwise close this activity */
        if (!WatermarkManager.getInstance().hasDatabase()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

        setContentView(R.layout.setting_notification);

        initViews();
    }

    private void initViews() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new WatermarkTitleBarListener(this));

        watermarkCheck = (CheckBox) findViewById(R.id.setting_watermark_notify_check);

        /* isNewWatermarkNotify default is true */
        // The same setting as the main settings screen; a missing key counts as true, so
        // new-watermark notifications are on until the user turns them off.
        boolean isNewWatermarkNotify = GlobalConfigPrefs.getNewWatermarkNotify(true);
        watermarkCheck.setChecked(isNewWatermarkNotify);

        watermarkCheck.setOnCheckedChangeListener(new WatermarkCheckListener(this));
    }

}
