/*
 * Main settings screen: three checkboxes for new-watermark notices, shutter sound and
 * original-picture mode, read from GlobalConfigPrefs, plus rows that open sub-screens (account
 * binding, profile, save folder, camera rotation, feedback, about, open VIP), a help web page in a
 * dialog, and an update check. refreshState loads the checkbox states in onCreate and onResume
 * loads them again, so changes made in other screens show on return. The update check runs
 * checkUpdate, then WatermarkManager.checkUpdate with an UpdateCallback holding this activity;
 * showUpdateDialog and startUpdate are the prompt and install steps for the self-update SDK. The
 * save-folder row returns its choice through onActivityResult with request 1001.
 */
package com.tencent.zebra.ui.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gallery.app.imp.GalleryAppImpl;
import com.tencent.gezebra.R;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDK;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.foundation.widget.ColorType;
import com.tencent.zebra.foundation.widget.TitleBarView;
import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.logic.accountmgr.AccountObserver;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.ui.operation.QZoneOpenVIPActivity;
import com.tencent.zebra.util.DeviceUtils;
import com.tencent.zebra.util.StorageUtil;
import com.tencent.zebra.util.Util;

import org.apache.http.NameValuePair;
import org.json.JSONException;

import java.util.List;

public class SettingsActivity extends Activity implements View.OnClickListener {
	private final String TAG = SettingsActivity.class.getSimpleName();

	private TitleBarView titleBar;
	private RelativeLayout accountLayout;
	private RelativeLayout profileLayout;
	private RelativeLayout savePathLayout;
	private CheckBox watermarkNotifyCheck;
	private RelativeLayout updatingLayout;
	private TextView updateVersionText;

	private CheckBox shutterSoundCheck;
	private RelativeLayout shutterSoundLayout;
	private CheckBox originalPicCheck;
	private RelativeLayout originalPicLayout;
	private RelativeLayout cameraRotationLayout;

	private RelativeLayout feedbackLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout aboutLayout;
	private TextView savePathText;

	/**
	 * Replaced by a new spinner each time checkUpdate runs; unlike the view fields, it is
	 * package-visible.
	 */
	ProgressDialog progressDialog;

	/**
	 * new Handler() binds to the looper of the thread constructing the activity, which for
	 * activity creation is the main thread.
	 */
	private AccountObserver accountObserver = new AccountObserver(this, new Handler());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 如果没有水印表，不显示设置页面
		if (!WatermarkManager.getInstance().hasDatabase()) {
			// Without a watermark database the caller gets RESULT_CANCELED; finish only schedules
			// the close, so the rest of onCreate still runs.
			setResult(RESULT_CANCELED);
			finish();
		}

		setContentView(R.layout.settings);
		initViews();
		bindListeners();
		refreshState();
	}

	/**
	 * Loads the toggles, the update hint and the save-path label from stored config, then trims
	 * rows for lite mode.
	 */
	private void refreshState() {
		// 水印通知
		boolean watermarkCheckStatus = GlobalConfigPrefs.getNewWatermarkNotify(true);
		watermarkNotifyCheck.setChecked(watermarkCheckStatus);

		// 拍照镜头发声
		int csm = GlobalConfigPrefs.getSilentMode();
		// Silent mode 1 means muted, so the box is checked for every other stored value.
		shutterSoundCheck.setChecked(csm != 1);

		// 原图模式
		int originalPic = GlobalConfigPrefs.getOriginalPic();
		// Original-picture mode is on only when the stored value is exactly 1.
		originalPicCheck.setChecked(originalPic == 1);

		// 更新提示
		String versionName = GlobalConfigPrefs.getServerVersionName(DeviceUtils.getAppVersionName(this));
		int versionCode = DeviceUtils.getAppVersionCode(this);
		int serverCode = GlobalConfigPrefs.getServerVersionCode(versionCode);
		// The server name and code default to the installed app's own, so with no stored server
		// info both codes match and the up-to-date text shows; installed 30 with server 31 instead
		// gives the update text with the server name.
		String updatingText = serverCode > versionCode ? getString(R.string.app_version_update, versionName) : getString(R.string.app_version_updated);
		updateVersionText.setText(updatingText);

		// 照片保存位置
		StringBuilder savePath = new StringBuilder();
		// The label is a localized prefix plus the current folder; onActivityResult builds it the
		// same way from a newly chosen path.
		savePath.append(getResources().getString(R.string.setting_save_path));
		savePath.append(StorageUtil.getSavedFolderPath());
		savePathText.setText(savePath.toString());

		// The application context must be a GalleryAppImpl, or this cast throws. In lite mode the
		// account, shutter-sound, update and camera-rotation rows are hidden, and row backgrounds
		// are swapped so the remaining groups keep their top, single and bottom edges.
		if (((GalleryAppImpl) getApplicationContext()).isLiteMode()) {
			accountLayout.setVisibility(View.GONE);
			((ImageView) this.findViewById(R.id.setting_profile_bg)).setImageDrawable(getResources().getDrawable(R.drawable.list_item_bg_top));

			shutterSoundLayout.setVisibility(View.GONE);
			updatingLayout.setVisibility(View.GONE);
			cameraRotationLayout.setVisibility(View.GONE);

			((ImageView) this.findViewById(R.id.setting_profile_bg)).setImageDrawable(getResources().getDrawable(R.drawable.list_single_item_bg));
			((ImageView) this.findViewById(R.id.setting_original_pic_bg)).setImageDrawable(getResources().getDrawable(R.drawable.list_item_bg_bottom));
			((ImageView) this.findViewById(R.id.setting_feedback_bg)).setImageDrawable(getResources().getDrawable(R.drawable.list_item_bg_top));
		}

	}

	private void initViews() {
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		accountLayout = (RelativeLayout) findViewById(R.id.setting_account);
		profileLayout = (RelativeLayout) findViewById(R.id.setting_profile);
		savePathLayout = (RelativeLayout) findViewById(R.id.setting_save_path);
		watermarkNotifyCheck = (CheckBox) findViewById(R.id.setting_watermark_notify_check);
		updatingLayout = (RelativeLayout) findViewById(R.id.setting_updating);
		updateVersionText = (TextView) findViewById(R.id.setting_update_version);

		shutterSoundCheck = (CheckBox) findViewById(R.id.setting_shutter_sound_checkbox);
		shutterSoundLayout = (RelativeLayout) findViewById(R.id.setting_shutter_sound);
		originalPicCheck = (CheckBox) findViewById(R.id.setting_original_pic_checkbox);
		originalPicLayout = (RelativeLayout) findViewById(R.id.setting_original_pic);
		cameraRotationLayout = (RelativeLayout) findViewById(R.id.setting_camera_rotation);

		feedbackLayout = (RelativeLayout) findViewById(R.id.setting_feedback);
		helpLayout = (RelativeLayout) findViewById(R.id.setting_help);
		aboutLayout = (RelativeLayout) findViewById(R.id.setting_about);

		savePathText = (TextView) findViewById(R.id.setting_save_path_text);
	}

	/**
	 * Each checkbox row only calls toggle in onClick, which goes through setChecked and so fires
	 * the same change listener as tapping the box itself.
	 */
	private void bindListeners() {
		accountLayout.setOnClickListener(this);
		profileLayout.setOnClickListener(this);
		savePathLayout.setOnClickListener(this);
		watermarkNotifyCheck.setOnCheckedChangeListener(new WatermarkNotifyListener(this));
		shutterSoundCheck.setOnCheckedChangeListener(new ShutterSoundListener(this));
		shutterSoundLayout.setOnClickListener(this);
		originalPicCheck.setOnCheckedChangeListener(new OriginalPicListener(this));
		originalPicLayout.setOnClickListener(this);
		cameraRotationLayout.setOnClickListener(this);
		updatingLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		titleBar.setRightClickListener(new TitleBarListener(this));

		findViewById(R.id.setting_openvip).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_account:
			Intent accountIntent = new Intent();
			accountIntent.setClass(this, BindAccountActivity.class);
			startActivity(accountIntent);
			// Each forward navigation sets a slide-in/fade-out transition right after
			// startActivity, which is where overridePendingTransition takes effect.
			this.overridePendingTransition(R.anim.right_in_without_alpha, R.anim.fade_out);
			break;
		case R.id.setting_profile:
			Intent profileIntent = new Intent();
			profileIntent.setClass(this, SettingProfileActivity.class);
			startActivity(profileIntent);
			this.overridePendingTransition(R.anim.right_in_without_alpha, R.anim.fade_out);
			break;
		case R.id.setting_shutter_sound:
			shutterSoundCheck.toggle();
			// The usage report is sent only for a row tap, not when the user taps the checkbox
			// itself.
			DataReport.getInstance().report(ReportInfo.create(9, 32));
			break;
		case R.id.setting_original_pic:
			originalPicCheck.toggle();
			break;
		case R.id.setting_save_path:
			Intent browserIntent = new Intent();
			browserIntent.setClass(this, FileBrowserActivity.class);
			// Request code 1001 is what onActivityResult matches to refresh the save-path label.
			startActivityForResult(browserIntent, 1001);
			this.overridePendingTransition(R.anim.right_in_without_alpha, R.anim.fade_out);
			break;
		case R.id.setting_camera_rotation:
			Intent cameraRotationIntent = new Intent();
			cameraRotationIntent.setClass(this, SettingCameraRotationActivity.class);
			startActivity(cameraRotationIntent);
			this.overridePendingTransition(R.anim.right_in_without_alpha, R.anim.fade_out);
			break;
		case R.id.setting_updating:
			checkUpdate();
			break;
		case R.id.setting_feedback: {
			// Without the stored authorization flag, the bind screen opens first with platform
			// extra 3 instead of the feedback form.
			if (!GlobalConfigPrefs.getQqAuthorized()) {
				Intent feedbackBindQQIntent = new Intent();
				feedbackBindQQIntent.setClass(this, BindQQActivity.class);

				feedbackBindQQIntent.putExtra("platform", 3);
				startActivity(feedbackBindQQIntent);
				this.overridePendingTransition(R.anim.right_in_without_alpha, R.anim.fade_out);
			} else {
				Intent feeedbackIntent = new Intent();
				feeedbackIntent.setClass(this, SettingFeedbackActivity.class);
				startActivity(feeedbackIntent);
				this.overridePendingTransition(R.anim.right_in_without_alpha, R.anim.fade_out);
			}
			break;
		}
		case R.id.setting_help: {
			// Help is a full-size WebView inside a TitleDialog, with JavaScript and wide viewport
			// on and an initial scale of 50 percent; the key listener also receives the WebView.
			final TitleDialog htmlDialog = new TitleDialog(this, 1);
			htmlDialog.getTitleBar().setTitles(getString(R.string.setting_help), getString(R.string.setting_title), null, ColorType.BACK, ColorType.NONE);

			final WebView webView = new WebView(this);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setUseWideViewPort(true);

			if (Build.VERSION.SDK_INT >= 11) {
			}

			webView.setInitialScale(50);
			webView.setWebChromeClient(new HelpChromeClient(this));
			webView.setOnKeyListener(new HelpKeyListener(this, webView));
			webView.setWebViewClient(new HelpWebViewClient(this));
			webView.loadUrl("http://camera-help.example/help.html");

			htmlDialog.addContentView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			// Both title buttons get listeners that hold this dialog instance.
			htmlDialog.setRightButtonListener(new HelpDialogCancelListener(this, htmlDialog));
			htmlDialog.setLeftButtonListener(new HelpDialogDismissListener(this, htmlDialog));

			// 设置切换动画，从右边进入，右边退出
			htmlDialog.getWindow().setWindowAnimations(R.style.animRightInAndOut);
			htmlDialog.show();

			break;
		}
		case R.id.setting_about:
			Intent aboutIntent = new Intent();
			aboutIntent.setClass(this, SettingAboutActivity.class);
			startActivity(aboutIntent);
			this.overridePendingTransition(R.anim.right_in_without_alpha, R.anim.fade_out);
			break;
		case R.id.setting_openvip:
			Intent i = new Intent(this, QZoneOpenVIPActivity.class);
			startActivity(i);
			this.overridePendingTransition(R.anim.right_in_without_alpha, R.anim.fade_out);
			break;
		default:
			break;
		}
	}

	final void showUpdateDialog(String content, String url, String appid, String md5, String versionCode) {
		// The installer state from the SDK only changes the negative button: state 0 gives a
		// cancel label, any other state gives the common-update label, and the state is passed to
		// the negative listener. The positive button always offers the save update.
		int state = TMSelfUpdateSDK.getInstance().checkYYBInstalled();
		String buttonUpdateWithLocalText;
		String buttonUpdateWithoutLocalText;
		Resources res = getResources();
		if (state == 0) {
			buttonUpdateWithLocalText = res.getString(R.string.sdk_update_save);
			buttonUpdateWithoutLocalText = res.getString(R.string.com_cancel);
		} else {
			buttonUpdateWithLocalText = res.getString(R.string.sdk_update_save);
			buttonUpdateWithoutLocalText = res.getString(R.string.sdk_update_common);
		}

		// Looper.prepare gives the calling thread a message queue so the dialog can be created and
		// run on it, and it throws if that thread already has a Looper; loop then blocks this
		// method until that Looper quits.
		Looper.prepare();
		Dialog updateDialog = new AlertDialog.Builder(this).setTitle(appid).setMessage(content).setPositiveButton(buttonUpdateWithLocalText, new SaveDialogPositiveListener(this))
				.setNegativeButton(buttonUpdateWithoutLocalText, new SaveDialogNegativeListener(this, state)).create();
		updateDialog.setCanceledOnTouchOutside(true);
		updateDialog.show();
		Looper.loop();
	}

	/**
	 * true starts the SDK's save update with this activity and false starts the common update; any
	 * exception is printed and dropped so the screen stays open.
	 */
	final void startUpdate(boolean saveUpdate) {
		try {
			if (saveUpdate) {
				TMSelfUpdateSDK.getInstance().startSaveUpdate(SettingsActivity.this);
			} else {
				TMSelfUpdateSDK.getInstance().startCommonUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkUpdate() {

		// The spinner is indeterminate and can be cancelled with back, but touches outside it do
		// not close it.
		progressDialog = ProgressDialog.show(SettingsActivity.this, getResources().getString(R.string.setting_update_dlg_title), getResources()
				.getString(R.string.setting_update_dlg_processing), true, true);

		progressDialog.setCanceledOnTouchOutside(false);

		try {
			// A JSONException while building the parameters is printed and no update request is
			// sent.
			List<NameValuePair> params = Util.generateUpdateAppParams(this);
			WatermarkManager.getInstance().checkUpdate(params, new UpdateCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The SDK call is wrapped for any Throwable so the toggle refresh below still runs; the reads
	 * repeat refreshState, and setChecked fires a change listener only when the state actually
	 * changes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			TMSelfUpdateSDK.getInstance().onResume(this);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// 水印通知
		boolean watermarkCheckStatus = GlobalConfigPrefs.getNewWatermarkNotify(true);
		watermarkNotifyCheck.setChecked(watermarkCheckStatus);

		// 拍照镜头发声
		int csm = GlobalConfigPrefs.getSilentMode();
		shutterSoundCheck.setChecked(csm != 1);

		// 原图模式
		int originalPic = GlobalConfigPrefs.getOriginalPic();
		originalPicCheck.setChecked(originalPic == 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1001 is handled; a RESULT_OK reply without "save_path" leaves the label as
		// it was.
		switch (requestCode) {
		case 1001:
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				String path = bundle.getString("save_path");
				if (path != null) {
					StringBuilder savePath = new StringBuilder();
					savePath.append(getResources().getString(R.string.setting_save_path));
					savePath.append(path);
					savePathText.setText(savePath.toString());
				}
			}
			break;
		}
	}

	/**
	 * Every close, including the early one in onCreate, uses the up-in/bottom-out transition,
	 * since overridePendingTransition placed right after finish applies to that exit.
	 */
	@Override
	public void finish() {
		super.finish();
		// 设置透明，下层Activity的过渡动画
		overridePendingTransition(R.anim.up_in, R.anim.bottom_out);
	}

}
