/*
 * Acts on the bundle PluginQueryThread sends. With isUpdate 0 it offers the download prompt. With
 * 1 it hashes the installed plugin's first signature with MD5 and compares it with a fixed
 * constant. On a mismatch it shows a warning dialog; on a match it launches the plugin's component
 * with the user's account extras.
 */
package com.tencent.zebra.logic.accountmgr.vip;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import com.tencent.zebra.logic.accountmgr.AccountManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PluginLauncher {
	private Message message;
	/**
	 * Sent as an extra only when nonzero.
	 */
	private long friendUin = 0;

	public PluginLauncher(Context context, Message message) {
            this.context =context;
		this.message = message;
	}

	Context context;

	public void launchPlugin() {
		Bundle data = message.getData();
		// Bundle.getInt returns 0 for a missing key, so a bundle without isUpdate takes the
		// download path; values other than 0 and 1 do nothing.
		if (data.getInt("isUpdate") == 0) {
			PluginDownloadHelper downloadHelper = new PluginDownloadHelper(
					context);
			downloadHelper.showPluginPrompt();
		} else if (data.getInt("isUpdate") == 1) {
			// Stays empty if the package lookup throws, which never matches the constant and so
			// leads to the warning dialog.
			String signature = "";
			String packageName = data.getString("packageName");
			try {
				PackageInfo packageInfo = null;
				packageInfo = context.getPackageManager().getPackageInfo(
						data.getString("packageName"),
						PackageManager.GET_SIGNATURES);
				signature = packageInfo.signatures[0].toCharsString();
				signature = md5(signature);
				System.out.println("puling signtrues = " + signature);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// equalsIgnoreCase is needed because toHex emits lower-case digits while the constant
			// is upper case.
			if (!"4027BF82036F8B9CEE470BEBEC05D29C".equalsIgnoreCase(signature)) {
				AlertDialog.Builder build = new AlertDialog.Builder(context);
				build.setMessage("我们监测到您手机内藏有伪造应用 QQ安全充值，请在应用管理内删除后再充值，谢谢！").setTitle(
						"安全警告").setNegativeButton("取消", new CancelClickListener(
						this));

				build.setPositiveButton("确定", new ConfirmClickListener(this,
						packageName));
				build.create().show();
			} else {
				Intent launchIntent;
				IntentProvider intentProvider;
				intentProvider = new ComponentIntentProvider(
						data.getString("packageName"),
						data.getString("action"), data.getString("name"));
				launchIntent = intentProvider.getIntent();
				if (this.friendUin != 0L)
					launchIntent.putExtra("friendUin", this.friendUin);

				// The current user's uin and signature string from AccountManager go in, along
				// with fixed styleId and appId values.
				launchIntent.putExtra("uin", AccountManager.getInstance()
						.getUserInfo().getUin());
				launchIntent.putExtra("styleId", 19175);
				launchIntent.putExtra("appId", 7);
				launchIntent.putExtra("sid", AccountManager.getInstance().getSigString());
				
				context.startActivity(launchIntent);
			}
		}

	}

	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String md5(String s) {
		return digest(s, "MD5");
	}

	/**
	 * Returns null for null text or an unavailable algorithm; getBytes() encodes with the platform
	 * default charset.
	 */
	public static String digest(String text, String algorithm) {
		if (text != null) {
			String result = null;
			try {
				MessageDigest messageDigest = MessageDigest
						.getInstance(algorithm);
				messageDigest.update(text.getBytes());
				result = toHex(messageDigest.digest());
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			return result;
		} else {
			return null;
		}
	}

	/**
	 * Returns null for a null or empty array; otherwise two lower-case hex chars per byte, so an
	 * MD5 digest gives 32.
	 */
	private static String toHex(byte bytes[]) {
		if (bytes != null && bytes.length != 0) {
			char chars[] = new char[bytes.length * 2];
			for (int i = 0; i < bytes.length; i++) {
				byte value = bytes[i];
				// The low nibble goes to the odd slot and the high nibble to the even one. The &
				// 0xf after >>> 4 strips sign extension: byte 0xAB (-85) widens to 0xFFFFFFAB, >>>
				// 4 gives 0x0FFFFFFA, and & 0xf gives 0xA, so the pair is "ab".
				chars[i * 2 + 1] = HEX_DIGITS[value & 0xf];
				chars[i * 2] = HEX_DIGITS[value >>> 4 & 0xf];
			}

			return (new String(chars));
		} else {
			return null;
		}
	}

}
