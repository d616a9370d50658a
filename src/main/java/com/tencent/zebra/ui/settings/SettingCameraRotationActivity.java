/*
 * Edits four stored rotation settings, a file value and a preview value for each of the front and
 * back cameras, through four radio groups of toggle buttons. initViews attaches one shared
 * checked-change listener to every group and one shared click listener to every toggle. onResume
 * re-checks each group from GlobalConfigPrefs so the buttons match the stored values each time the
 * page is shown.
 */
package com.tencent.zebra.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ToggleButton;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.foundation.widget.TitleBarView;
import com.tencent.zebra.logic.mgr.WatermarkManager;

public class SettingCameraRotationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WatermarkManager sdk = WatermarkManager.getInstance();
        if(!sdk.hasDatabase()){
            this.setResult(0);
            finish();
        }
        
        
        setContentView(R.layout.setting_camera_rotation);
        initViews();
    }

    private void initViews() {
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new CameraRotationTitleListener(this));

        OnCheckedChangeListener radioGroupListener = new RotationCheckedListener(this);
        OnClickListener radioButtonListener = new RotationClickListener(this);
        int[] irs = new int[] { R.id.setting_camera_rotation_front, R.id.setting_camera_rotation_front_preview,
                        R.id.setting_camera_rotation_back, R.id.setting_camera_rotation_back_preview };
        for (int ir : irs) {
            RadioGroup rg = (RadioGroup) findViewById(ir);
            rg.setOnCheckedChangeListener(radioGroupListener);
            int childCount = rg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Every child of each group is cast to ToggleButton, so these groups must hold
                // only toggle buttons.
                ToggleButton tb = (ToggleButton) rg.getChildAt(i);
                tb.setOnClickListener(radioButtonListener);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RadioGroup frontFileRg = (RadioGroup) findViewById(R.id.setting_camera_rotation_front);
        // Degrees map to a child index by value % 360 / 90: 0 gives 0, 90 gives 1, 270 gives 3,
        // 450 wraps to 90 and gives 1, and 100 gives 1 because integer division rounds down; each
        // group therefore needs a child at every index a stored value can produce.
        frontFileRg.check(frontFileRg.getChildAt(GlobalConfigPrefs.getFrontCameraRotate() % 360 / 90).getId());
        RadioGroup frontPhotoRg = (RadioGroup) findViewById(R.id.setting_camera_rotation_front_preview);
        frontPhotoRg.check(frontPhotoRg.getChildAt(GlobalConfigPrefs.getCaptureFrontPhotoRotate() % 360 / 90).getId());
        RadioGroup backFileRg = (RadioGroup) findViewById(R.id.setting_camera_rotation_back);
        backFileRg.check(backFileRg.getChildAt(GlobalConfigPrefs.getBackCameraRotate() % 360 / 90).getId());
        RadioGroup backPhotoRg = (RadioGroup) findViewById(R.id.setting_camera_rotation_back_preview);
        backPhotoRg.check(backPhotoRg.getChildAt(GlobalConfigPrefs.getCaptureBackPhotoRotate() % 360 / 90).getId());
    }
}
