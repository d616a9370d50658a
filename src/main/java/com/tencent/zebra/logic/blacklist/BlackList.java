/*
 * Decides whether the running device model is blacklisted, using a map from model name to a
 * two-bit flag value. The map is loaded from a GlobalConfigPrefs entry keyed by app version. When
 * that entry is absent, the map is parsed from the bundled assets list and then written to that
 * entry. Each isInBlackList call answers from the map and also sends a VerifyBlackList request.
 * BlackListCallback passes the reply to resolveResult, which updates the map, rewrites the cached
 * entry and reports an outcome code.
 */
package com.tencent.zebra.logic.blacklist;

import AndroidClientInterface.stVerifyBlackListReq;
import AndroidClientInterface.stVerifyBlackListRsp;

import QualaLio.stReqHeader;
import QualaLio.stRspHeader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.tencent.zebra.data.prefs.AppContextHolder;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.util.NetworkUtils;
import com.tencent.zebra.util.http.HttpRequestTask;
import com.tencent.zebra.util.http.RequestHeaders;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;

public class BlackList {

	/**
	 * 黑名单列表缓存key值
	 */
	private static final String KEY_BLACKLIST = "black_new";

    /**
	 * 黑名单列表文件名，文件路径在工程assets目录下
	 */
	private static final String ASSETS_LIST_FILE_NAME = "list";

    /**
     * Separates fields in assets lines (type::model::value) and in cached entries (model::value).
     */
    private static final String SEP = "::";

    /**
	 * 读取文件buffer大小
	 */
	private static final int BUFFER_SIZE = 1024;

    /**
	 * 设备黑名单列表
     *
     * key: 机型
	 * value: 标志位，第1位为黑名单标记，第2位为Exif黑名单标记
	 */
	private HashMap<String, Integer> mDevMap = new HashMap<String, Integer>();

	/**
     * 上下文
     */
    private Context mContext = null;

    /**
     * Read once per instance; it is both the map lookup key and the model name sent to the server.
     */
    private String currentModel = Build.MODEL;

    /**
     * Any failure is swallowed and leaves the map empty or partly filled, so lookups then answer
     * false.
     */
    public BlackList(Context mContext) {
        try {
            this.mContext = mContext;
            // Set before each GlobalConfigPrefs access in this class.
            AppContextHolder.setAppContext(this.mContext);
            if (GlobalConfigPrefs.hasKey(createKey())) {
                if (mDevMap == null || mDevMap.size() == 0) {
                    mDevMap = getBalckListFromJson(GlobalConfigPrefs.getString(createKey(), null));
                }
            } else {
                initBlackList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
	 * 当前机型是否在黑名单中，并向服务器请求最新的黑名单
	 */
	public boolean isInBlackList() {
		// The answer comes from the map as it stands. The request started below changes the map
		// only when its reply arrives, so a changed verdict shows up only on a later call.
		boolean res = false;
		try {
			if (mDevMap.containsKey(currentModel)) {
				res = isInBlackByResult(mDevMap.get(currentModel));
			}
            // Runs on every call, even when the model is not in the map, so each check also
            // refreshes that model's entry.
            getBlackFromServer();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * 当前机型是否在exif黑名单中
	 */
	public boolean isInExifBlackList() {

		
		boolean res = false;
		try {
			// These two model names count as Exif-blacklisted whatever the map holds.
			if ("MT788".equals(currentModel)||"M9".equals(currentModel)) {
				res = true;
			} else if (mDevMap.containsKey(currentModel)) {
				res = isInExifBlackByResult(mDevMap.get(currentModel));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 获取机型黑名单，并更新缓存、上报数据
	 */
	public void getBlackFromServer() {
		try {
			// The no-network shortcut applies only when WatermarkManager has a context; with none,
			// the request is still attempted. Reports code 1 when skipped.
			if(WatermarkManager.getInstance().getContext() != null  && !NetworkUtils.isNetworkAvailable(WatermarkManager.getInstance().getContext())) {
                reportBlackListData(1);
                return;
            }


			stReqHeader header = RequestHeaders.build("Android", "VerifyBlackList",DisplayConfig.getInstance().getVersionCode(),
                    DisplayConfig.getInstance().getImei());

            stVerifyBlackListReq requestBody = new stVerifyBlackListReq();
            requestBody.strModelName = currentModel;

            // Header and body share one packet under the names stReqHeader and
            // stVerifyBlackListReq. resolveResult reads the reply under the matching stRspHeader
            // and stVerifyBlackListRsp names.
            UniPacket packet = new UniPacket();
            packet.setServantName("Android");
            packet.setFuncName("VerifyBlackList");
            packet.setEncodeName("UTF-8");
            packet.put("stReqHeader", header);
            packet.put("stVerifyBlackListReq", requestBody);
            byte[] res = packet.encode();

            BlackListCallback callback = new BlackListCallback(this);

            String cacheKey = RequestHeaders.buildUrl("Android", "VerifyBlackList");
            // The request runs on its own thread, so this method returns before any reply. The
            // callback later calls resolveResult or reportBlackListData.
            new Thread(new HttpRequestTask(cacheKey, callback, res)).start();
		} catch (Exception e) {
			e.printStackTrace();
			// Code 5 marks a failure while building or starting the request.
			reportBlackListData(5);
		}
	}

    /**
	 * 生成缓存key
	 */
	private String createKey() {
		String key;
		try {
			 // Tying the key to versionCode (e.g. 120_black_new for version 120) makes each new
			 // app version reread the assets list rather than an older cache. If the package
			 // lookup fails, the bare black_new key is used.
			 key = String.valueOf( mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode) + "_" + KEY_BLACKLIST;
		} catch (Exception e) {
			e.printStackTrace();
			key = KEY_BLACKLIST;
		}
		return key;
	}

    /**
	 * 如果缓存不存在，从assets下面的list文件里面读取黑名单的信息，并写入缓存
	 */
	private void initBlackList() {
		try {
			String content = readStringFromAssets(mContext, ASSETS_LIST_FILE_NAME,"utf-8");
			if (!TextUtils.isEmpty(content)) {
				// Dropping carriage returns lets files with CRLF line ends split cleanly on \n.
				content = content.replace("\r", "");
				String[] lines = content.split("\n");
				if (lines != null && lines.length > 0) {
					for (String line : lines) {
						try {
							if (!TextUtils.isEmpty(line)) {
								// Example: 1001::ABC::3 gives type 1001, model ABC and value 3
								// (both flags). Lines with fewer than three fields, a non-numeric
								// type or value, or another type are skipped one by one without
								// stopping the loop.
								String[] params = line.split(SEP);
								if (params != null && params.length >= 3) {
									int type = Integer.parseInt(params[0]);
									int value = Integer.parseInt(params[2]);
                                    if (type == 1001) {
                                        if (!TextUtils.isEmpty(params[1])) {
                                            mDevMap.put(params[1], value);
                                        }
                                    }

								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
                    AppContextHolder.setAppContext(mContext);
					// Written even when no line qualified; an empty map is stored as {}.
					GlobalConfigPrefs.putString(createKey(), blackListToString(mDevMap));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取assets目录下的文件内容
	 * 
	 * @param fileName
	 *            assets目录下的文件名
	 * @param charsetName
	 *            文件编码
	 */
	private String readStringFromAssets(Context context,String fileName, String charsetName) {
		// Returns the whole file decoded with charsetName. Returns an empty string when the file
		// can't be opened or read, which initBlackList treats as no list.
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		String result = "";
		try {
			is = context.getAssets().open(fileName);
			byte[] buffer = new byte[BUFFER_SIZE];
			int count = 0;
			baos = new ByteArrayOutputStream();
			while ((count = is.read(buffer)) != -1) {
				baos.write(buffer, 0, count);
			}
			return baos.toString(charsetName);
		} catch (Exception e) {
		} finally {
			try {
				if (is != null)
					is.close();
				if (baos != null)
					baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

    /**
	 * 服务器返回的数据结果处理
	 */
    final void resolveResult(byte[] retArg) {
		// Reports 4 for an empty reply, an undecodable packet, a non-zero iRet or a missing body.
		// Reports 0 after the map has taken the server's iValue for the current model.
		try {
			if (retArg == null || retArg.length == 0) {
				reportBlackListData(4);
				return;
			}

			UniPacket packet = new UniPacket();
			packet.setEncodeName("UTF-8");
			packet.decode(retArg);

			stRspHeader rspHeader = (stRspHeader) packet.get("stRspHeader");
			stVerifyBlackListRsp rsp = (stVerifyBlackListRsp) packet
					.get("stVerifyBlackListRsp");

			if (rspHeader != null && rspHeader.iRet == 0) {
				if (rsp == null) {
					reportBlackListData(4);
					return;
				}
				updateLocalBlackList(currentModel, rsp.iValue);
				reportBlackListData(0);
			} else {
				reportBlackListData(4);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reportBlackListData(4);
		}
	}

    /**
     * A model stays in the map only while its value has at least one of the two flags. For
     * example, 2 keeps it as Exif-only, while 0 or 4 removes it or never adds it. The whole map is
     * then rewritten to the versioned cache key.
     */
    private void updateLocalBlackList( String model, int result) {
		try {
			if (mDevMap.containsKey(model)) {
				if (isInBlackByResult(result) || isInExifBlackByResult(result)) {
					mDevMap.put(model, result);
				} else {
					mDevMap.remove(model);
				}
			} else {
				if (isInBlackByResult(result) || isInExifBlackByResult(result)) {
					mDevMap.put(model, result);
				}
			}
			AppContextHolder.setAppContext(mContext);
			GlobalConfigPrefs.putString(createKey(), blackListToString(mDevMap));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
	 * 上报黑名单机型数据
	 * 
	 * @param ret
	 *            错误码
	 */
    final void reportBlackListData(int ret) {
		try {
			// In this class ret is 0 on success, 1 with no network, 4 for a bad reply, 5 when the
			// request could not be built, or the request id passed from
			// BlackListCallback.onErrorWithCode.
			ReportInfo reportInfo = ReportInfo.create(10, 45);
			reportInfo.setRet(ret);
			DataReport.getInstance().report(reportInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
	 * 标志位result中当前表示黑名单标志
	 *
	 * @return true： result标志位为黑名单标记；false： result标志位不是黑名单标记
	 */
	private  boolean isInBlackByResult(int result) {
		// Tests bit 0: values 1 and 3 are blacklisted, 2 is not.
		return (result & 1) == 1;
	}

    /**
	 * 标志位result中当前表示Exif黑名单标志
	 *
	 * @return true： result标志位为Exif黑名单标记；false：result标志位不是Exif黑名单标记
	 */
	private  boolean isInExifBlackByResult(int result) {
		// Tests bit 1: values 2 and 3 are Exif-blacklisted, 1 is not.
		return (result & 2) == 2;
	}

    /**
	 * json字符串解析为map
	 */
	private HashMap<String, Integer> getBalckListFromJson(String content) {
		// Expects a JSON array of model::value strings; e.g. ["ABC::3"] maps ABC to 3. Entries
		// that don't split into exactly two parts, or have an empty model or non-numeric value,
		// are skipped. Text that isn't a JSON array, such as the {} stored for an empty map,
		// yields an empty map.
		HashMap<String, Integer> retMap = new HashMap<String, Integer>();
		try {
			if (!TextUtils.isEmpty(content)) {
				JSONArray array = new JSONArray(content);
				if (array.length() != 0) {
					for (int i=0;i<array.length();i++) {
						try {
							String str = array.getString(i);
							if (!TextUtils.isEmpty(str)) {
								String[] params = str.split(SEP);
								if (params != null && params.length == 2
										&& !TextUtils.isEmpty(params[0])) {
									int value = Integer.parseInt(params[1]);
									retMap.put(params[0], value);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retMap;
	}

    /**
	 * 黑名单map转json字符串
	 */
	private String blackListToString(HashMap<String, Integer> map) {
		// Inverse of getBalckListFromJson: each entry becomes a model::value string in a JSON
		// array. A null or empty map gives {}, which reads back as an empty map.
		String str = "{}";
		try {
			if (map != null && map.size() != 0) {
				JSONArray array = new JSONArray();
				for (String key : map.keySet()) {
					array.put(key + SEP
							+ String.valueOf(map.get(key)));
				}
				str = array.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

}
