/*
 * Response callback that decodes a UniPacket reply holding an stInstallModeRsp and acts on its
 * mode. Mode 0 sets the auto-installation flag and installs normally, and mode 1 sends the
 * auto-installation message to the owner's handler. String responses and errors are ignored.
 */
package com.tencent.zebra.util;

import ScrapClientInterface.stInstallModeRsp;

import com.qq.jce.wup.UniPacket;
import com.tencent.zebra.util.http.ResponseCallback;

class InstallModeCallback implements ResponseCallback {
	final InstallApplication installApplication;

	InstallModeCallback(
			InstallApplication installApplication2) {
		this.installApplication = installApplication2;
	}

	@Override
	public void onStringResponse(String result, int responseCode) {
	}

	@Override
	public void onBytesResponse(byte[] b, int responseCode) {
		// Replies of four bytes or fewer are skipped, and any decode or cast failure is swallowed,
		// so nothing happens in either case.
		if (b != null && b.length > 4) {
			UniPacket uni;
			stInstallModeRsp modeRsp;
			try {
				uni = new UniPacket();
				uni.setEncodeName("UTF-8");
				uni.decode(b);
				modeRsp = (stInstallModeRsp) uni
						.get("stInstallModeRsp");
				if (modeRsp.mode == 0) {
					InstallApplication
							.setAutoInstallationFlag(this.installApplication.context);
					InstallApplication
							.installNormal(this.installApplication.context);
				} else if (modeRsp.mode == 1) {
					InstallApplication
							.sendAutoInstallationMsg(this.installApplication.handler);
				} else {
					// Modes other than 0 and 1 trigger no install action.
					int sservermode = modeRsp.mode;
				}
			} catch (Exception e1) {
			}
		}
	}

	@Override
	public void onErrorWithCode(Exception exception, int errorCode) {
	}

	@Override
	public void onError(Exception exception) {
	}
}
