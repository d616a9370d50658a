/*
 * Handles the LZ4-compressed combined watermark reply. The bytes are decompressed and decoded as a
 * UniPacket; a missing part, a non-zero header iRet or any exception reports 10001/10016 through
 * the owner and stops. A valid reply refreshes the caches for three watermark types, merges them
 * for applyServerData, then handles splash screen, resource, ad and operation sections as their
 * flags in retures direct. owner.downloading is cleared whatever the outcome.
 */
package com.tencent.zebra.logic.mgr;

import QualaLio.stRspHeader;

import ObraLor.stWMDBCombinRsp;

import com.qq.jce.wup.UniPacket;
import com.tencent.zebra.data.database.WmAdItem;
import com.tencent.zebra.util.http.ResponseCallback;
import com.tencent.zebra.util.lz4.Lz4Utils;

import java.util.concurrent.ConcurrentHashMap;

class WatermarkResponseCallback implements ResponseCallback {

	final WatermarkManager	owner;

	WatermarkResponseCallback(WatermarkManager owner) {
		this.owner = owner;
	}

	@Override
	public void onStringResponse(String responseStr, int resid) {

	}

	@Override
	public void onBytesResponse(byte[] packedData, int resid) {
		try {

			// Every reply waits three seconds on the callback's thread first.
			Thread.sleep(3000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		try {
			if (packedData == null || packedData.length == 0) {
				owner.sendMessageAndReport(10001, 10016);
				return;
			}

			UniPacket respPkg = new UniPacket();
			respPkg.setEncodeName("UTF-8");
			byte[] decompressed = Lz4Utils.decompress(packedData,
					packedData.length, 100000);
			if (decompressed == null || decompressed.length == 0) {
				owner.sendMessageAndReport(10001, 10016);
				return;
			}

			respPkg.decode(decompressed);
			stRspHeader rsp = (stRspHeader) respPkg.get("stRspHeader");
			if (rsp == null || rsp.iRet != 0) {
				owner.sendMessageAndReport(10001, 10016);
				return;
			}

			stWMDBCombinRsp wmdbCombinRsp = (stWMDBCombinRsp) respPkg
					.get("stWMDBCombinRsp");
			if (wmdbCombinRsp == null || wmdbCombinRsp.curVersions == null
					|| wmdbCombinRsp.retures == null) {
				owner.sendMessageAndReport(10001, 10016);
				return;
			}

			owner.clearCategoryCaches();

			// Only type 0 reports a code (10001/10021) when absent; types 1 and 2 are skipped
			// silently, and processing goes on either way.
			if (wmdbCombinRsp.retures.retWatermark == 1) {
				owner.cacheCategoriesAndWatermarks(
						0,
						wmdbCombinRsp.categories,
						wmdbCombinRsp.watermarks,
						wmdbCombinRsp.curVersions.watermarkVersion);
			} else {
				owner.sendMessageAndReport(10001, 10021);
			}

			if (wmdbCombinRsp.retures.retWatermarkInt == 1) {
				owner.cacheCategoriesAndWatermarks(
						1,
						wmdbCombinRsp.categories,
						wmdbCombinRsp.watermarksInt,
						wmdbCombinRsp.curVersions.watermarkVersionInt);
			}
			if (wmdbCombinRsp.retures.retWatermarkAdv == 1) {
				owner.cacheCategoriesAndWatermarks(
						2,
						wmdbCombinRsp.categories,
						wmdbCombinRsp.watermarksAdv,
						wmdbCombinRsp.curVersions.watermarkVersionAdv);
			}

			// Later putAll calls overwrite earlier ones, so for a key in several types the type 2
			// entry wins over type 1, and type 1 over type 0.
			ConcurrentHashMap categories = new ConcurrentHashMap();
			categories.putAll(owner.categoriesType0);
			categories.putAll(owner.categoriesType1);
			categories.putAll(owner.categoriesType2);

			ConcurrentHashMap watermarks = new ConcurrentHashMap();
			watermarks.putAll(owner.watermarksType0);
			watermarks.putAll(owner.watermarksType1);
			watermarks.putAll(owner.watermarksType2);
			owner.applyServerData(categories, watermarks);

			if (wmdbCombinRsp.retures.retFlashScreen == 1) {
				owner.handleSplashScreen(wmdbCombinRsp.flashScreen,
						wmdbCombinRsp.curVersions.flashSceenVersion);
			}

			if (wmdbCombinRsp.retures.retWMResource == 1) {
				owner.syncResources(wmdbCombinRsp.wmResources,
						wmdbCombinRsp.curVersions.wmResourceVersion);
			}

			if (wmdbCombinRsp.retures.retAD == 1) {
				try {
					owner.updateAdItems(wmdbCombinRsp.ads);
					AppVersionManager.getInstance().saveWmResourceVersion(
							wmdbCombinRsp.curVersions.adVersion);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (wmdbCombinRsp.retures.retAD == 0) {
				// retAD 0 applies each stored ad item again; errors here are swallowed.
				try {
					for (WmAdItem item : owner.adItems) {
						owner.applyAdSetting(item);
					}
				} catch (Exception e) {
				}
			}

			if (wmdbCombinRsp.retures.retOperation == 1) {
				try {
					owner.saveOpDataItems(wmdbCombinRsp.opData);
					AppVersionManager.getInstance().saveAndroidPushVersion(
							wmdbCombinRsp.curVersions.opVersion);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			int retAndroidPush = wmdbCombinRsp.retures.retAndroidPush;

		} catch (Exception e) {
			owner.sendMessageAndReport(10001, 10016);
			return;
		} finally {
			// Runs on every path, including the early returns after a report.
			owner.downloading = false;
		}

	}

	@Override
	public void onError(Exception exception) {

	}

	@Override
	public void onErrorWithCode(Exception exception, int code) {
		// A transport error ends the download the same way: flag cleared, 10001/10016 reported.
		owner.downloading = false;
		owner.sendMessageAndReport(10001, 10016);
		exception.printStackTrace();
	}

}
