/*
 * Shows which Sina Weibo screen name is bound and lets the user unbind it, either by tapping the
 * logout button or by being started with the int extra isLogout set to 1, in which case the unbind
 * runs at once inside onCreate with no tap. Both paths run the same steps in the same order:
 * report an event, wipe all WebView cookies and flush them, clear the stored Weibo authorization
 * flag, then finish. The label text is built once from GlobalConfigPrefs when the screen is
 * created.
 */
package com.tencent.zebra.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.foundation.widget.TitleBarView;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;

/**
 * 新浪微博账号绑定页面，显示已绑定的昵称，并可注销绑定
 **/
public class BindSinaActivity extends Activity implements View.OnClickListener {
    
    private TitleBarView titleBar;
    private TextView boundScreenNameView;
    private Button logoutButton;
    /**
     * Copied from the launching intent in onCreate; only the value 1 triggers the immediate
     * unbind, while any other value or a missing extra (default 0) shows the page normally.
     */
    private int isLogout = 0;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WatermarkManager sdk = WatermarkManager.getInstance();
        if(!sdk.hasDatabase()){
            this.setResult(0);
            finish();
        }
        
        
        setContentView(R.layout.bind_sina_layout);
        initViews();
        initListeners();
        showBoundScreenName();
        isLogout = getIntent().getIntExtra("isLogout", 0);
        if (isLogout == 1) {
            DataReport.getInstance().report(
                    ReportInfo.create(5, 12));
            
            // createInstance must come before CookieSyncManager.getInstance(), which throws
            // IllegalStateException otherwise; sync() then pushes the cookie removal out of memory
            // so the web login does not come back.
            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            clearSinaBinding();
            finish();
        }
        
    }
    
    private void initViews() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        boundScreenNameView = (TextView) findViewById(R.id.bound_screenname);
        logoutButton = (Button) findViewById(R.id.logout_btn);
    }
    
    private void initListeners() {
        logoutButton.setOnClickListener(this);
        titleBar.setLeftClickListener(new BindSinaTitleListener(this));
    }
    
    private void showBoundScreenName() {
        String screenName = GlobalConfigPrefs.getScreenName(null);
        // A null name still shows the bare label text, with no trailing space.
        if (null != screenName) {
            boundScreenNameView.setText(getResources().getString(R.string.bound_screenname_text) + " " + screenName);
        } else {
            boundScreenNameView.setText(getResources().getString(R.string.bound_screenname_text));
        }
    }
    
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout_btn:
                DataReport.getInstance().report(
                        ReportInfo.create(5, 12));
                CookieSyncManager.createInstance(getApplicationContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
                clearSinaBinding();
                finish();
                break;
        }
    }
    
    private void clearSinaBinding() {
        // 删除相关配置
        if (GlobalConfigPrefs.getWeiboAuthorized()) {
            GlobalConfigPrefs.setWeiboAuthorized(false);
        }
    }
    
}
