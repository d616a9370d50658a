/*
 * QQ login and logout screen. onCreate builds the views and sets the login or logged-in layout
 * from GlobalConfigPrefs. onResume registers this screen as an AccountManager listener and reads
 * the intent extras (platform, imagepath, account, isLogout). doLogin checks the fields, starts a
 * LoginThread and shows a progress dialog. The AccountListener callbacks then dismiss that dialog
 * and either route by platform and finish with RESULT_OK, or show an error and leave the screen
 * open. Verification-code images arrive as bytes and are shown in a dialog that cannot be
 * dismissed by Back or by an outside touch.
 */
package com.tencent.zebra.ui.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.foundation.widget.TitleBarView;
import com.tencent.zebra.logic.accountmgr.AccountListener;
import com.tencent.zebra.logic.accountmgr.AccountManager;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.logic.share.QzoneShare;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.logic.share2.ShareManager;
import com.tencent.zebra.ui.share.ShareEditActivity;
import com.tencent.zebra.util.RqdUtils;
import com.tencent.zebra.util.StringUtil;

public class BindQQActivity extends Activity implements AccountListener {

	private final String TAG = "BindQQActivity";
	private LinearLayout accountLayout, passwordLayout;
	EditText accountEdit, passwordEdit;
	ImageButton accountClearButton, passwordClearButton;
	private Button loginButton, logoutButton;
	private TextView boundScreenName;

	ProgressDialog progressDialog;
	private TitleBarView titleBar;
	/**
	 * Taken from the isLogout extra; 1 means log out on resume.
	 */
	private int logoutFlag;
	private AlertDialog verifyCodeDialog;
	TextView verifyCodeText;
	private TextView verifyCodeRefresh;
	private ImageView verifyCodeImage;
	private Bitmap verifyCodeBitmap;

	Context context;

	private int platform;
	/**
	 * Codes arriving in the platform extra. Only NONE, ZONE, SHARE and FEEDBACK are compared, so
	 * any other value gets refer "2" and simply finishes after login.
	 */
	private static int PLATFORM_NONE = 0;
	private static int PLATFORM_ZONE = 1;
	private static int PLATFORM_SHARE = 2;
	private static int PLATFORM_FEEDBACK = 3;
	private static int PLATFORM_OTHER = 4;

	private String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// finish() does not stop this method, so the views are still built when there is no
		// database.
		if (!WatermarkManager.getInstance().hasDatabase()) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
		setContentView(R.layout.qq_login_page_view);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AccountManager.getInstance().addListener(this);

		// The extras are re-read on every resume. The account field is overwritten each time, and
		// a missing "account" extra leaves it empty.
		platform = getIntent().getIntExtra("platform", 0);
		imagePath = getIntent().getStringExtra("imagepath");
		String account = getIntent().getStringExtra("account");
		accountEdit.setText(account);

		logoutFlag = getIntent().getIntExtra("isLogout", 0);
		// While the intent carries isLogout=1, every resume logs out again, reports the event and
		// switches to the login layout.
		if (logoutFlag == 1) {
			DataReport.getInstance().report(ReportInfo.create(5, 11));
			AccountManager.getInstance().logout();
			updateLoginState();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AccountManager.getInstance().removeListener(this);
	}

	private void initViews() {
		titleBar = (TitleBarView) this.findViewById(R.id.title_bar);
		titleBar.setLeftClickListener(new BindQQTitleBarListener(this));

		accountEdit = (EditText) this.findViewById(R.id.account_edit_text);
		accountEdit.addTextChangedListener(new AccountTextWatcher(this));
		accountEdit.setOnFocusChangeListener(new AccountFocusListener(this));

		accountClearButton = (ImageButton) this.findViewById(R.id.account_edit_clearbtn);
		accountClearButton.setOnClickListener(new AccountClearClickListener(this));

		passwordEdit = (EditText) this.findViewById(R.id.passwd_edit_text);
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));

		passwordClearButton = (ImageButton) this.findViewById(R.id.passwd_edit_clearbtn);
		passwordClearButton.setOnClickListener(new PasswordClearClickListener(this));

		// Clear buttons start hidden when their field is empty. updateLoginState below hides both
		// in either state anyway.
		if (accountEdit.getText().length() == 0) {
			accountClearButton.setVisibility(View.INVISIBLE);
		} else {
			accountClearButton.setVisibility(View.VISIBLE);
		}

		if (passwordEdit.getText().length() == 0) {
			passwordClearButton.setVisibility(View.INVISIBLE);
		} else {
			passwordClearButton.setVisibility(View.VISIBLE);
		}

		loginButton = (Button) this.findViewById(R.id.login_btn);
		loginButton.setOnClickListener(new LoginClickListener(this));

		boundScreenName = (TextView) this.findViewById(R.id.bound_screenname);
		// A null default lets the label gain a uin only when one is stored.
		String screenName = GlobalConfigPrefs.getTencentUinOrDefault(null);
		if (screenName != null) {
			boundScreenName.setText(getResources().getString(R.string.bound_screenname_text) + " "
			        + screenName);
		} else {
			boundScreenName.setText(getResources().getString(R.string.bound_screenname_text));
		}

		logoutButton = (Button) this.findViewById(R.id.logout_btn);
		logoutButton.setOnClickListener(new LogoutClickListener(this));

		accountLayout = (LinearLayout) this.findViewById(R.id.account_ll);
		passwordLayout = (LinearLayout) this.findViewById(R.id.password_ll);
		accountEdit.setFocusable(true);
		accountEdit.setFocusableInTouchMode(true);
		accountEdit.requestFocus();
		updateLoginState();
	}

	/**
	 * Error dialog for input checks; the message is a string resource id.
	 */
	private void showLoginFailDialog(int msgId) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.title_login_fail);
		dialog.setMessage(msgId);
		dialog.setPositiveButton(R.string.confirm_login_fail, new LoginFailDialogListener(this));
		dialog.create().show();
	}

	/**
	 * Error dialog for server-side failures, with the title and text supplied by the login
	 * callback.
	 */
	private void showErrorDialog(String title, String msg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		dialog.setPositiveButton(R.string.confirm_login_fail, new ErrorDialogListener(this));
		dialog.create().show();
	}

	private void showVerifyCodeDialog() {

		// An existing but hidden dialog is shown again. A missing one is built once and kept for
		// reuse. When the dialog is already showing, neither branch runs, so a new code only swaps
		// the image.
		if (verifyCodeDialog != null && !verifyCodeDialog.isShowing()) {
			verifyCodeDialog.show();
		} else if (verifyCodeDialog == null || !verifyCodeDialog.isShowing()) {
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.bind_qq_verify_code, null);

			verifyCodeImage = (ImageView) view.findViewById(R.id.image_item);

			verifyCodeText = (TextView) view.findViewById(R.id.text_item);

			verifyCodeRefresh = (TextView) view.findViewById(R.id.button);
			verifyCodeRefresh.setOnClickListener(new VerifyCodeRefreshListener(this));
			verifyCodeRefresh.setText(Html.fromHtml("<u>"
			        + getString(R.string.bind_qq_verify_code_refresh) + "</u>"));

			verifyCodeDialog = new AlertDialog.Builder(this)
			        .setTitle(R.string.bind_qq_verify_code_title)
			        .setPositiveButton(R.string.com_submit, new VerifyCodeSubmitListener(this))
			        .setNegativeButton(R.string.com_cancel, new VerifyCodeCancelListener(this))
			        .setView(view).create();
			verifyCodeDialog.setCanceledOnTouchOutside(false);
			// With both off, the dialog closes only through its submit or cancel button.
			verifyCodeDialog.setCancelable(false);
			verifyCodeDialog.show();
		}
	}

	final void doLogin() {
		String account = accountEdit.getText().toString();
		String passwd = passwordEdit.getText().toString();

		// Checks run in order: empty account, empty password, trimmed account shorter than 5, then
		// any non-digit as StringUtil judges it. For example, "1234" and "12a45" both give
		// account_not_exist, and only a five-or-more-digit account with a password starts a login.
		if (TextUtils.isEmpty(account)) {
			showLoginFailDialog(R.string.need_qq_account);
		} else if (TextUtils.isEmpty(passwd)) {
			showLoginFailDialog(R.string.need_qq_pwd);
		} else if (account.trim().length() < 5) {
			showLoginFailDialog(R.string.account_not_exist);
		} else if (StringUtil.containNonNum(account)) {
			showLoginFailDialog(R.string.account_not_exist);
		} else {
			// The login runs off the UI thread, and its outcome arrives through the listener
			// callbacks below, which dismiss the progress dialog.
			LoginThread thread = new LoginThread(this, account, passwd);
			thread.start();

			// The final true makes the dialog cancelable with Back; the next line blocks outside
			// touches.
			progressDialog = ProgressDialog.show(this, "",
			        getResources().getString(R.string.wait_dlg_waiting), true, true);
			progressDialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * Switches between two layouts. Unbound shows the account and password rows plus the login
	 * button, focuses the account field and raises the keyboard. Bound shows only the logout
	 * button and the bound name. Clear buttons are hidden in both states.
	 */
	final void updateLoginState() {
		if (!GlobalConfigPrefs.getQqAuthorized()) {
			loginButton.setVisibility(View.VISIBLE);
			accountEdit.setVisibility(View.VISIBLE);
			passwordEdit.setVisibility(View.VISIBLE);
			accountClearButton.setVisibility(View.INVISIBLE);
			passwordClearButton.setVisibility(View.INVISIBLE);
			accountLayout.setVisibility(View.VISIBLE);
			passwordLayout.setVisibility(View.VISIBLE);
			logoutButton.setVisibility(View.INVISIBLE);
			boundScreenName.setVisibility(View.INVISIBLE);

			accountEdit.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(accountEdit, 0);
		} else {
			loginButton.setVisibility(View.INVISIBLE);
			accountEdit.setVisibility(View.INVISIBLE);
			passwordEdit.setVisibility(View.INVISIBLE);
			accountClearButton.setVisibility(View.INVISIBLE);
			passwordClearButton.setVisibility(View.INVISIBLE);
			accountLayout.setVisibility(View.INVISIBLE);
			passwordLayout.setVisibility(View.INVISIBLE);
			logoutButton.setVisibility(View.VISIBLE);
			logoutButton.requestFocus();
			boundScreenName.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pixels of the last decoded verification image, which only this activity holds.
		if (verifyCodeBitmap != null && !verifyCodeBitmap.isRecycled()) {
			verifyCodeBitmap.recycle();
		}
	}

	private void startShareEdit(int platform, String screenName, String path) {
		Intent intent = new Intent();
		intent.setClass(this, ShareEditActivity.class);
		intent.putExtra("platform", platform);
		intent.putExtra("screenname", screenName);
		intent.putExtra("path", path);
		startActivity(intent);
	}

	private void startFeedback() {
		Intent intent = new Intent();
		intent.setClass(this, SettingFeedbackActivity.class);
		startActivity(intent);
	}

	@Override
	public void onDataBytesReceived(String name, String type, byte[] buff) {

		// The old bitmap is kept until the new one is on the ImageView and is only then recycled,
		// so the view never draws a recycled bitmap. BitmapFactory returns null for bytes it
		// cannot decode; in that case the view is not updated.
		if (buff != null) {
			Bitmap tempMap = verifyCodeBitmap;
			verifyCodeBitmap = BitmapFactory.decodeByteArray(buff, 0, buff.length);

			showVerifyCodeDialog();

			if (verifyCodeImage != null && verifyCodeBitmap != null) {
				verifyCodeImage.setImageBitmap(verifyCodeBitmap);
				if (tempMap != null && !tempMap.isRecycled()) {
					tempMap.recycle();
				}
			}
		}
	}

	@Override
	public void onDataStringReceived(String name, String type, String data) {
		// Shows the raw type and data pair to the user as a short toast.
		Toast.makeText(context, type + ", " + data, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onImageReceived(String name, byte[] buff) {

		// Unlike onDataBytesReceived, this only updates a dialog that was already built; it never
		// opens one.
		if (buff != null) {
			Bitmap tempMap = verifyCodeBitmap;
			verifyCodeBitmap = BitmapFactory.decodeByteArray(buff, 0, buff.length);

			if (verifyCodeImage != null && verifyCodeBitmap != null) {
				verifyCodeImage.setImageBitmap(verifyCodeBitmap);
				if (tempMap != null && !tempMap.isRecycled()) {
					tempMap.recycle();
				}
			}
		}
	}

	@Override
	public void onLoginSuccess(String qq) {
		ReportInfo info = ReportInfo.create(7, 24);
		// The event's refer is "1" for a plain login (PLATFORM_NONE) and "2" for a login started
		// on behalf of another flow.
		if (platform == PLATFORM_NONE) {
			info.setRefer("1");
		} else {
			info.setRefer("2");
		}
		DataReport.getInstance().report(info);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (platform != PLATFORM_NONE) {
			if (platform == PLATFORM_ZONE) {
				// Zone and share routing need an image path; without one the screen just finishes.
				if (imagePath != null) {
					QzoneShare.getInstance().getUin();
					ShareManager.getInstance().shareToQzone();
				}
			} else if (platform == PLATFORM_SHARE) {
				if (imagePath != null) {
					String uin = QzoneShare.getInstance().getUin();
					startShareEdit(PLATFORM_SHARE, uin, imagePath);
				}
			} else if (platform == PLATFORM_FEEDBACK) {
				// Feedback opens whether or not an image path was given.
				startFeedback();
			}
		}
		RqdUtils.tryToLoadUserId(context);
		// Every successful login ends with RESULT_OK. QZoneOpenVIPActivity, which starts this
		// screen with request code 2, then checks the VIP status.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void onLoginFailed(int errorCode, String title, String desc) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		showErrorDialog(title, desc);
		// The screen stays open so the user can retry. If the user leaves now, the caller sees
		// RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED);
	}
}
