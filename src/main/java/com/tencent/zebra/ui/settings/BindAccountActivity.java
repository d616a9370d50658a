/*
 * Settings screen that shows whether a QQ account is bound and opens the QQ binding screen when
 * its row is tapped. onCreate inflates the layout, looks up the views, attaches listeners and
 * loads the default preferences, in that order, because setListeners needs the views. onResume
 * redraws the row's icon and trailing text from GlobalConfigPrefs each time, so changes made on
 * the binding screen show on return.
 */
package com.tencent.zebra.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.foundation.widget.TitleBarView;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;

public class BindAccountActivity extends Activity implements OnClickListener {
	private static final String TAG = BindAccountActivity.class.getSimpleName();

	private TitleBarView titleBar;

	private RelativeLayout bindQqLayout;
	private ImageView bindQqIcon;
	private TextView bindQqTail;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private boolean hasWindowFocus = true;

	int resultCode = 0;

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		// finish() only schedules closing, so the layout and listeners below are still set up when
		// there is no database.
		if (!WatermarkManager.getInstance().hasDatabase()) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
		setContentView(R.layout.bind_account_layout);
		findViews();
		setListeners();
		initPreferences();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The row is refreshed here rather than in onCreate, so returning from the binding screen
		// updates it.
		if (!GlobalConfigPrefs.getQqAuthorized()) {
			bindQqIcon.setImageDrawable(getResources().getDrawable(R.drawable.list_qq_unbind));
			bindQqTail.setText(getResources().getString(R.string.bind_account_notbound));
		} else {
			bindQqIcon.setImageDrawable(getResources().getDrawable(R.drawable.list_qq_bind));
			// Shows the stored uin, or the "not bound" string when none is stored.
			bindQqTail.setText(GlobalConfigPrefs.getTencentUinOrDefault(getResources().getString(
			        R.string.bind_account_notbound)));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		this.hasWindowFocus = hasFocus;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bind_qq_account: {
				// Reports the tap before opening the binding screen.
				DataReport.getInstance().report(ReportInfo.create(5, 9));
				Intent intent = new Intent();
				intent.setClass(BindAccountActivity.this, BindQQActivity.class);
				// Platform 0 is BindQQActivity's PLATFORM_NONE. After login that screen only
				// reports the event with refer "1" and finishes, with no share or feedback step.
				intent.putExtra("platform", 0);
				startActivity(intent);
				// overridePendingTransition exists from API level 5, hence the version check.
				if (Build.VERSION.SDK_INT >= 5) {
					overridePendingTransition(R.anim.right_in_without_alpha, R.anim.fade_out);
				}

			}
				break;
			default:
				break;
		}
	}

	private void findViews() {
		titleBar = (TitleBarView) this.findViewById(R.id.title_bar);
		bindQqLayout = (RelativeLayout) this.findViewById(R.id.bind_qq_account);
		bindQqIcon = (ImageView) this.findViewById(R.id.bind_qq_account_icon);
		bindQqTail = (TextView) this.findViewById(R.id.bind_qq_account_tail);
	}

	private void setListeners() {
		bindQqLayout.setOnClickListener(this);
		// Title bar listeners are attached only when the layout supplies that view, whereas the
		// bind row is assumed to exist.
		if (titleBar != null) {
			titleBar.setLeftClickListener(new BindAccountTitleBarListener(this));
			titleBar.setOnClickListener(new BindAccountTitleClickListener(this));
		}
	}

	private void initPreferences() {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
	}
}
