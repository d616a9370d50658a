/*
 * Shows the app version on an about page, wires the title bar's back action and a click listener
 * on its centre text, and plays a bottom-in, up-out animation whenever the page closes.
 */
package com.tencent.zebra.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.TitleBarView;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.mgr.WatermarkManager;

public class SettingAboutActivity extends Activity {
    int tapCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WatermarkManager sdk = WatermarkManager.getInstance();
        if(!sdk.hasDatabase()){
            this.setResult(0);
            finish();
        }
        
        setContentView(R.layout.setting_about_ver);
        initViews();
    }

    private void initViews() {
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new SettingAboutTitleListener(this));
        TextView centerText = titleBar.getCenterTextView();
        if (centerText != null) {
            centerText.setOnClickListener(new VersionClickListener(this));
        }

        TextView versionText = (TextView) findViewById(R.id.about_ver_title);
        String versionName = DisplayConfig.getInstance().getVersionName();
        String versionContent = "";
        // A null or empty version name becomes an empty string, so the formatted title still
        // renders with a blank version slot.
        if (!TextUtils.isEmpty(versionName)) {
            versionContent = versionName;
        }
        versionText.setText(getString(R.string.setting_about_version_title, versionContent));
    }

    @Override
    public void finish() {
        // Overriding finish applies the exit animation to every call to finish(), including the
        // early one in onCreate when no database exists.
        super.finish();
        overridePendingTransition(R.anim.bottom_in, R.anim.up_out);
    }
}
