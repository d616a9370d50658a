/*
 * Shows the stored personal profile (avatar, nickname, account, host page, signature, company and
 * school) and opens an edit dialog for the row the user taps. All displayed text comes from one
 * JSON string in DataPrefs, which refreshProfile parses on every onResume. Each edit dialog is
 * built by DialogUtils from this activity and gets the same dismiss listener. When launched with a
 * positive "setting_action" extra, the activity takes a translucent theme, hides its main view and
 * goes straight to the nickname, account or host-page dialog.
 */
package com.tencent.zebra.ui.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.foundation.widget.TitleBarView;
import com.tencent.zebra.ui.avatar.AvatarManagerFragment;
import com.tencent.zebra.ui.avatar.AvatarMgrActivity;
import com.tencent.zebra.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingProfileActivity extends Activity implements View.OnClickListener {

	private TitleBarView titleBar;
	private RelativeLayout avatarLayout;
	private RelativeLayout nicknameLayout;
	private RelativeLayout accountLayout;
	private RelativeLayout signatureLayout;
	private RelativeLayout hostPageLayout;
	private RelativeLayout companyLayout;
	private RelativeLayout schoolLayout;

	ImageView avatarImage;
	private TextView nicknameText;
	private TextView accountText;
	private TextView signatureText;
	private TextView hostPageText;
	private TextView companyText;
	private TextView schoolText;
	/**
	 * True only after onCreate received a positive "setting_action"; nothing in this class resets
	 * it.
	 */
	boolean fromSettingAction = false;

	/**
	 * Selected by the stored "account_index": index 2, for example, makes the account text the
	 * value stored under "account_phone".
	 */
	public static final String[] accountKeys = { "account_qq", "account_wechat", "account_phone" };
	/**
	 * Selected by the stored "page_index", so the order fixes the meaning: index 4 shows the value
	 * stored under "page_other".
	 */
	public static final String[] pageKeys = { "page_qzone", "page_tWeibo", "page_sWeibo", "page_taobao", "page_other" };
	private View mainView;

	/**
	 * A single instance is attached to every edit dialog this activity opens.
	 */
	private DialogInterface.OnDismissListener dismissListener = new ProfileDismissListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A missing extra reads as 0, which gives the normal visible profile screen.
		int iSettingAction = getIntent().getIntExtra("setting_action", 0);
		if (iSettingAction > 0) {
			// The theme must be set before super.onCreate and setContentView, because it only
			// affects windows and views created after the call.
			setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_profile);

		initViews();
		bindListeners();

		if (iSettingAction > 0) {
			fromSettingAction = true;
			// The views stay created and bound but invisible, so onResume can still fill them
			// while the user sees only the dialog.
			mainView.setVisibility(View.INVISIBLE);
			handleSettingAction(iSettingAction);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		refreshProfile();
	}

	/**
	 * Action 1 opens the nickname dialog, 2 the account dialog and 3 the host-page dialog; any
	 * other value opens nothing.
	 */
	private void handleSettingAction(int action) {
		switch (action) {
		case 1:
			editNickname();
			break;
		case 2:
			editAccount();
			break;
		case 3:
			editHostPage();
			break;
		default:
			break;
		}
	}

	private void initViews() {
		mainView = findViewById(R.id.setting_profile_main_view);
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		avatarLayout = (RelativeLayout) findViewById(R.id.setting_profile_avatar);
		nicknameLayout = (RelativeLayout) findViewById(R.id.setting_profile_nickname);
		accountLayout = (RelativeLayout) findViewById(R.id.setting_profile_account);
		signatureLayout = (RelativeLayout) findViewById(R.id.setting_profile_signature);
		hostPageLayout = (RelativeLayout) findViewById(R.id.setting_profile_hostpage);
		companyLayout = (RelativeLayout) findViewById(R.id.setting_profile_company);
		schoolLayout = (RelativeLayout) findViewById(R.id.setting_profile_school);

		avatarImage = (ImageView) findViewById(R.id.img_avatar);
		nicknameText = (TextView) findViewById(R.id.txt_nickname);
		accountText = (TextView) findViewById(R.id.txt_account);
		signatureText = (TextView) findViewById(R.id.txt_signature);
		hostPageText = (TextView) findViewById(R.id.txt_hostpage);
		companyText = (TextView) findViewById(R.id.txt_company);
		schoolText = (TextView) findViewById(R.id.txt_school);
	}

	private void bindListeners() {
		titleBar.setLeftClickListener(new TitleBarBackListener(this));
		avatarLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		signatureLayout.setOnClickListener(this);
		hostPageLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		schoolLayout.setOnClickListener(this);
	}

	/**
	 * Every value starts as "", so a null store, an "{}" store or a JSONException from the parser
	 * leaves all text fields blank and the default avatar shown; optString also returns "" for
	 * absent keys.
	 */
	final void refreshProfile() {
		String nickName = "";
		String account = "";
		String hostPage = "";
		String signature = "";
		String company = "";
		String school = "";
		String avatarUrl = "";
		try {
			String jsonInfo = DataPrefs.getPersonalJsonInfo();
			if (jsonInfo != null && !jsonInfo.equals("{}")) {
				JSONObject jsonObject = new JSONObject(jsonInfo);
				nickName = jsonObject.optString("nickName");
				// optInt returns 0 for an absent key, so a profile without "page_index" shows the
				// value under the first page key.
				int pageIndex = jsonObject.optInt("page_index");
				hostPage = jsonObject.optString(pageKeys[pageIndex]);
				avatarUrl = jsonObject.optString("avatar");
				signature = jsonObject.optString("signature");
				company = jsonObject.optString("company");
				school = jsonObject.optString("school");

				// Same rule as the page index: missing means 0, and only 0..2 are valid indexes
				// into accountKeys.
				int accountIndex = jsonObject.optInt("account_index");
				account = jsonObject.optString(accountKeys[accountIndex]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		nicknameText.setText(nickName);
		accountText.setText(account);
		hostPageText.setText(hostPage);
		signatureText.setText(signature);
		companyText.setText(company);
		schoolText.setText(school);

		// 头像
		if (!TextUtils.isEmpty(avatarUrl)) {
			// A non-empty URL is handed, with this activity, to AvatarLoadTask to load; an empty
			// one sets the default drawable at once.
			new AvatarLoadTask(SettingProfileActivity.this, avatarUrl).execute();
		} else {
			avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.avatar_default));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The avatar manager is started with a flag marking the settings page as its source, after
		// the static AvatarManagerFragment.isDiy flag is cleared.
		case R.id.setting_profile_avatar: {
			Intent intent = new Intent();
			intent.putExtra("flag_start_from_setting_page", true);
			AvatarManagerFragment.isDiy = false;
			intent.setClass(this, AvatarMgrActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.setting_profile_nickname:
			editNickname();
			break;
		case R.id.setting_profile_account:
			editAccount();
			break;
		case R.id.setting_profile_signature: {
			// The bundle pre-fills the dialog with the text now shown and caps it at 50;
			// refKeyName "signature" is the same JSON key that refreshProfile reads back.
			Bundle b = new Bundle();
			b.putString("defaultTxtValue", signatureText.getText().toString());
			b.putString("keyName", "profileSignature");
			b.putString("refKeyName", "signature");
			b.putInt("maxLen", 50);
			Dialog d = DialogUtils.createProfileEditDialog(this, getResources().getString(R.string.setting_profile_signature), b);

			// 监听dialog取消
			d.setOnDismissListener(dismissListener);

			if (d != null) {
				d.show();
			}
		}
			break;
		case R.id.setting_profile_hostpage:
			editHostPage();
			break;
		case R.id.setting_profile_company: {
			// Same bundle layout as the signature row, with refKeyName matching the "company" key
			// that refreshProfile reads.
			Bundle b = new Bundle();
			b.putString("defaultTxtValue", companyText.getText().toString());
			b.putString("keyName", "profileCompany");
			b.putString("refKeyName", "company");
			b.putInt("maxLen", 50);
			Dialog d = DialogUtils.createProfileEditDialog(this, getResources().getString(R.string.setting_profile_company), b);

			// 监听dialog取消
			d.setOnDismissListener(dismissListener);

			if (d != null) {
				d.show();
			}
		}
			break;
		case R.id.setting_profile_school: {
			// Same layout again; "school" is the key that refreshProfile shows in schoolText.
			Bundle b = new Bundle();
			b.putString("defaultTxtValue", schoolText.getText().toString());
			b.putString("keyName", "profileSchool");
			b.putString("refKeyName", "school");
			b.putInt("maxLen", 50);
			Dialog d = DialogUtils.createProfileEditDialog(this, getResources().getString(R.string.setting_profile_school), b);

			// 监听dialog取消
			d.setOnDismissListener(dismissListener);

			if (d != null) {
				d.show();
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Unlike the signature, company and school rows, the nickname bundle carries a hint and sets
	 * no "maxLen" entry.
	 */
	private void editNickname() {
		Bundle b = new Bundle();
		b.putString("defaultTxtValue", nicknameText.getText().toString());
		b.putString("keyName", "NickNameString");
		b.putString("refKeyName", "nickName");
		b.putString("hint", getResources().getString(R.string.setting_profile_nickname_hint));
		Dialog d = DialogUtils.createProfileEditDialog(this, getResources().getString(R.string.setting_profile_nickname), b);

		// 监听dialog取消
		d.setOnDismissListener(dismissListener);

		if (d != null) {
			d.show();
		}
	}

	private void editAccount() {
		// No bundle is passed here; the dialog is built from the activity alone.
		Dialog d = DialogUtils.createAccountEditDialog(this);

		// 监听dialog取消
		d.setOnDismissListener(dismissListener);

		if (d != null) {
			d.show();
		}
	}

	private void editHostPage() {
		Bundle b = new Bundle();
		b.putString("defaultTxtValue", hostPageText.getText().toString());
		Dialog d = DialogUtils.createHostPageEditDialog(this, getResources().getString(R.string.setting_profile_hostpage));

		// 监听dialog取消
		d.setOnDismissListener(dismissListener);

		if (d != null) {
			d.show();
		}
	}
}
