/*
 * Fetches ad operation data from the server and stores it locally. fetchFastBusData encodes a
 * request carrying the last stored bus version and sends it on a new thread. AdResponseCallback
 * decodes the reply and hands it to handleBusResponse, which turns each key/value pair into a
 * database row and updates the ad version for pullApp items. On ret 0 it replaces all stored
 * operation data and saves the new version for the next request.
 */
package com.tencent.zebra.logic.advert;

import QualaLio.stReqHeader;

import ScrapClientInterface.stBusData;
import ScrapClientInterface.stBusReq;
import ScrapClientInterface.stBusRsp;

import android.content.ContentValues;

import com.qq.jce.wup.UniPacket;
import com.tencent.zebra.data.database.provider.OpDataUtils;
import com.tencent.zebra.data.prefs.AppContextHolder;
import com.tencent.zebra.util.DeviceUtils;
import com.tencent.zebra.util.PreferenceUtil;
import com.tencent.zebra.util.http.HttpRequestTask;
import com.tencent.zebra.util.http.RequestHeaders;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdDataFetcher {

    private static final String TAG = AdDataFetcher.class.getSimpleName();

    private static byte[] buildFastBusRequest() {
        stReqHeader header = RequestHeaders.build("Scrap",
                "getFastBusData", String.valueOf(DeviceUtils
                        .getAppVersionCode(AppContextHolder
                                .getDataContext())),
                DeviceUtils.getDeviceImei(AppContextHolder
                        .getDataContext()));
		// 0 when nothing has been saved; raised only after a successful database replace in
		// handleBusResponse.
		int busVersion = PreferenceUtil.getInt("op_pull_app_ver", 0);
        stBusReq req = new stBusReq();
        req.setBusVersion(busVersion);
        UniPacket pxy = new UniPacket();
        pxy.setServantName("Scrap");
        pxy.setFuncName("getFastBusData");
        pxy.setEncodeName("UTF-8");
        pxy.put("stReqHeader", header);
        pxy.put("stBusReq", req);
        return pxy.encode();

    }

    /**
     * 联网同步运营数据
     */
    public static void fetchFastBusData(final AdLoadCallback callback) {
        byte[] body = buildFastBusRequest();
        AdResponseCallback listener = new AdResponseCallback(callback);
        new Thread(new HttpRequestTask(RequestHeaders.buildUrl(
                "Scrap", "getFastBusData"), listener, body)).start();
    }

    /**
     * 处理服务器返回的数据
     */
    static void handleBusResponse(stBusRsp rsp, AdLoadCallback callback) {

        if (rsp == null || rsp.busDatas == null) {
            return;
        }

        List<ContentValues> busDataList = new ArrayList<ContentValues>();
		int curVersion = rsp.curVersion;
		// Declared outside the loop, so a version parsed from one item carries over to later items
		// without their own "version" key; a non-numeric value leaves it unchanged.
		int pullAppVersion = -1;
		for (stBusData data : rsp.busDatas) {
			if (data == null || data.data == null) {
				// 返回来的数据有问题
				continue;
			}
			for (Map.Entry<String, String> entry : data.data.entrySet()) {
				if (entry == null) {
					continue;
				}
				ContentValues cvs = new ContentValues();
				// Example: an item with two map entries yields two rows, each tagged with this
				// response version and the item's command.
				cvs.put("version", curVersion);
				cvs.put("command", data.command);
				String key = entry.getKey();
				String value = entry.getValue();
				cvs.put("key", key);
				cvs.put("value", value);
				if (key != null && key.equalsIgnoreCase("version")) {
					try {
						pullAppVersion = Integer.valueOf(value);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				busDataList.add(cvs);
			}
			handlePullAppData(data, pullAppVersion);
		}

		if (rsp.ret == 0) {
			// The stored version advances only if the replace succeeds, so a failed write asks for
			// the same data again next time; onComplete runs whatever ret is.
			if (OpDataUtils.replaceAllOpData(busDataList)) {
				PreferenceUtil.putInt("op_pull_app_ver",
						curVersion);
			}
		}

        callback.onComplete();
    }

    private static void handlePullAppData(stBusData data, int pullAppVersion) {
        // Example: saved 3 and pulled 5 stores 5 and clears the show time, so AdCache.shouldShow
        // returns true for the new ad.
        if (data.command.equals("pullApp")) {
            int savedVersion = AdCache.getAdVersion();
            // 没有保存过版本或服务器版本更新时，保存新版本并清除上次显示时间
            if (savedVersion == -1 || savedVersion < pullAppVersion) {
                AdCache.setAdVersion(pullAppVersion);
                AdCache.clearShowTime();
            }
        }
    }
}
