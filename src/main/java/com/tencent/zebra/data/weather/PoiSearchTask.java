/*
 * Looks up places around the device's last known coordinates and delivers them to a
 * LocalDataListener as a LocationInfo holding LocNameAndType entries. With no keyword it sends one
 * combined request whose reply is compressed; with a keyword it sends a POI search within a
 * radius. The constructor picks the branch and starts the request on a new thread. The reply comes
 * back through CombinResponseCallback or PoiResponseCallback, which call handleResponse with the
 * compressed flag true or false. Because keyword is fixed at construction, handleResponse reads
 * the response type that matches the request sent.
 */
package com.tencent.zebra.data.weather;

import QualaLio.stReqHeader;
import QualaLio.stRspHeader;

import LBSClientInterfaceV2.GPSTYPE;
import LBSClientInterfaceV2.stGPS;
import LBSClientInterfaceV2.stGetLbsCombinReq;
import LBSClientInterfaceV2.stGetLbsCombinRsp;
import LBSClientInterfaceV2.stGetPoiInfoReq;
import LBSClientInterfaceV2.stGetPoiInfoRsp;
import LBSClientInterfaceV2.stPoiInfo;

import android.content.Context;
import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.tencent.zebra.data.database.LocNameAndType;
import com.tencent.zebra.data.database.LocationInfo;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.logic.mgr.DisplayConfig;
import com.tencent.zebra.logic.mgr.listener.LocalDataListener;
import com.tencent.zebra.util.SosoMapLocation;
import com.tencent.zebra.util.http.HttpRequestTask;
import com.tencent.zebra.util.http.RequestHeaders;
import com.tencent.zebra.util.lz4.Lz4Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class PoiSearchTask {

    private static final String TAG = PoiSearchTask.class.getSimpleName();
    /**
     * Package-private so the two response callbacks can report transport errors to it directly.
     */
    LocalDataListener callback;
    private List<NameValuePair> params = new ArrayList<NameValuePair>();
    private Context context;
    private byte[] requestBody = null;
    /**
     * Never null after construction: a null or empty argument becomes the empty string, which
     * selects the combined request.
     */
    private String keyword = "";
    private double longitude;
    private double latitude;

    public PoiSearchTask(Context context, LocalDataListener callback, String keyword) {
        this.callback = callback;
        this.context = context;
        longitude = SosoMapLocation.getInstance().getLongitude();
        latitude = SosoMapLocation.getInstance().getLatitude();
        this.keyword = TextUtils.isEmpty(keyword) ? "" : keyword;

        // The request starts from the constructor; all results arrive later through the listener.
        fetchPoi();
    }

    private void fetchPoi() {
        try {
            // Zero for both coordinates means no fix, and nothing is requested. The listener gets
            // 5 when location is off in a known context and 6 otherwise.
            if (longitude == 0 && latitude == 0) {
                if (callback != null) {
                    if (WatermarkManager.getInstance().getContext() == null) {
                        callback.onProgress(1, 6);
                    } else {
                        if (SosoMapLocation.isLocationEnabled(WatermarkManager.getInstance().getContext())) {
                            callback.onProgress(1, 6);
                        } else {
                            callback.onProgress(1, 5);
                        }
                    }
                }
                return;
            } else if (TextUtils.isEmpty(this.keyword)) {
                // Empty keyword: the combined request asks for 30 POIs and five forecast days. Its
                // reply goes through CombinResponseCallback, which marks it as compressed.
                stReqHeader header = RequestHeaders.build("LBS", "GetLBSCombinCompress",
                        DisplayConfig.getInstance().getVersionCode(), DisplayConfig.getInstance().getImei());

                stGPS gps = new stGPS();
                gps.fLon = longitude;
                gps.fLat = latitude;
                gps.iAlt = (int) SosoMapLocation.getInstance().getAltitude();
                gps.eType = GPSTYPE.GPS_MARS.value();

                stGetLbsCombinReq req = new stGetLbsCombinReq();
                req.stGps = gps;
                req.iReqNum = 30;
                // The casts truncate accuracy and altitude to int.
                req.iAccuracy = (int) SosoMapLocation.getInstance().accuracy;
                req.iForecastDay = 5;

                UniPacket uni = new UniPacket();
                uni.setServantName("LBS");
                uni.setFuncName("GetLBSCombinCompress");
                uni.setEncodeName("UTF-8");
                uni.put("stReqHeader", header);
                uni.put("stGetLbsCombinReq", req);
                requestBody = uni.encode();

                HttpRequestTask task = new HttpRequestTask(RequestHeaders.buildUrl("LBS", "GetLBSCombinCompress"), new CombinResponseCallback(this), requestBody);
                new Thread(task).start();

            } else {
                // Keyword search: asks for the first page of up to 30 matches within a distance of
                // 500. The reply is handled by PoiResponseCallback as uncompressed.
                stReqHeader header = RequestHeaders.build("LBS", "GetPoiInfo",
                        DisplayConfig.getInstance().getVersionCode(), DisplayConfig.getInstance().getImei());

                stGPS gps = new stGPS();
                gps.fLon = longitude;
                gps.fLat = latitude;
                gps.iAlt = (int) SosoMapLocation.getInstance().getAltitude();
                gps.eType = GPSTYPE.GPS_MARS.value();

                stGetPoiInfoReq req = new stGetPoiInfoReq();
                req.stGps = gps;
                req.strKeyWord = this.keyword;
                req.iDistance = 500;
                req.iPage = 1;
                req.iNum = 30;
                req.iAccuracy = (int) SosoMapLocation.getInstance().accuracy;

                UniPacket uni = new UniPacket();
                uni.setServantName("LBS");
                uni.setFuncName("GetPoiInfo");
                uni.setEncodeName("UTF-8");
                uni.put("stReqHeader", header);
                uni.put("stGetPoiInfoReq", req);
                requestBody = uni.encode();

                HttpRequestTask task = new HttpRequestTask(RequestHeaders.buildUrl("LBS", "GetPoiInfo"), new PoiResponseCallback(this), requestBody);
                new Thread(task).start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callback != null) {
                // Errors while building the request are reported as (1, 7), unlike the response
                // side, which uses (3, 4).
                callback.onProgress(1, 7);
            }
        }
    }

    /**
     * An empty body, an empty decompression result, a missing response body or POI list, or any
     * exception along the way ends in onProgress(3, 4) instead of data.
     */
    final void handleResponse(byte[] response, boolean isGzip) {
        try {

            if (response == null || response.length == 0) {
                if (callback != null) {
                    callback.onProgress(3, 4);
                }
                return;
            }

            if (isGzip) {
                // The compressed reply is expanded with Lz4Utils before decoding; an empty result
                // is treated like an empty body.
                response = Lz4Utils.decompress(response, response.length, 100000);
                if (response == null || response.length == 0) {
                    if (callback != null) {
                        callback.onProgress(3, 4);
                    }
                    return;
                }
            }

            UniPacket uni = new UniPacket();
            uni.setEncodeName("UTF-8");
            uni.decode(response);

            stRspHeader header = (stRspHeader) uni.get("stRspHeader");

            List<LocNameAndType> infoList = new ArrayList<LocNameAndType>();

            // Checks the same keyword that chose the request, so the response type read here
            // matches what was sent.
            if (TextUtils.isEmpty(this.keyword)) {
                stGetLbsCombinRsp rsp = (stGetLbsCombinRsp) uni.get("stGetLbsCombinRsp");

                if (rsp == null || rsp.stPoiInfo == null || rsp.stPoiInfo.vPoiList == null) {
                    if (callback != null) {
                        callback.onProgress(3, 4);
                    }
                    return;
                }

                // Passes the server's altitude back to SosoMapLocation before the list is built.
                SosoMapLocation.getInstance().setAltitudeFromServer(rsp.stGps.iAlt);

                // 当前城市
                if (rsp.stPosition != null) {
                    // The city entry, when present, is always first in the list. It uses the
                    // device's own coordinates, an empty poiId and type place.
                    LocNameAndType locInfo = new LocNameAndType();
                    locInfo.poiId = "";
                    locInfo.countryName = rsp.stPosition.strCountry;
                    // Every occurrence of 市 is removed from the display name, e.g. 深圳市 becomes 深圳.
                    locInfo.name = rsp.stPosition.strDisplayName.replace("市", "");
                    locInfo.provinceName = rsp.stPosition.strProvince;
                    locInfo.type = "place";
                    locInfo.longitude = longitude;
                    locInfo.latitude = latitude;

                    infoList.add(locInfo);
                }

                // 当前poi
                for (stPoiInfo it : rsp.stPoiInfo.vPoiList) {
                    LocNameAndType locInfo = new LocNameAndType();
                    locInfo.poiId = it.strPoiId;
                    locInfo.countryName = it.strCountry;
                    locInfo.name = it.strName;
                    // POIs borrow the province of the position block, or null when that block is
                    // absent.
                    locInfo.provinceName = rsp.stPosition != null ? rsp.stPosition.strProvince : null;
                    // The type code is bucketed by integer division, e.g. 100300 / 10000 = 10,
                    // which categoryOf maps to food.
                    locInfo.type = categoryOf(it.iType / 10000);
                    locInfo.longitude = it.stGps.fLon;
                    locInfo.latitude = it.stGps.fLat;

                    infoList.add(locInfo);
                }
            } else { // 关键词搜索
                stGetPoiInfoRsp rsp = (stGetPoiInfoRsp) uni.get("stGetPoiInfoRsp");

                if (rsp == null || rsp.vPoiList == null) {
                    if (callback != null) {
                        callback.onProgress(3, 4);
                    }
                    return;
                }

                for (stPoiInfo it : rsp.vPoiList) {

                    // Keyword results get no poiId or provinceName; those fields are not assigned
                    // here.
                    LocNameAndType locInfo = new LocNameAndType();
                    locInfo.countryName = it.strCountry;
                    locInfo.name = it.strName;
                    locInfo.type = categoryOf(it.iType / 10000);
                    locInfo.longitude = it.stGps.fLon;
                    locInfo.latitude = it.stGps.fLat;

                    infoList.add(locInfo);
                }
            }

            // The list holds the city entry first (combined reply only), then POIs in server
            // order. The coordinates reported are the request's, not any POI's.
            LocationInfo info = new LocationInfo();
            info.setLocNameAndTypes(infoList);
            info.setLatitude(this.latitude);
            info.setLongitude(this.longitude);

            if (callback != null) {
                callback.onDataLoaded(info);
                // hasLocation is set only when a listener received the data.
                SosoMapLocation.getInstance().hasLocation = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.onProgress(3, 4);
            }
        }
    }

    /**
     * Maps a bucket (the POI type code divided by 10000) to a category label. Several buckets
     * share a label, and unlisted ones such as 0 or 15 fall to place. Negative codes work too:
     * -20000 / 10000 gives -2, the creat by me label.
     */
    private String categoryOf(int type) {
        String t = null;
        switch (type) {
            case -2:
                t = "creat by me";
                break;
            case -1:
                t = "place";
                break;
            case 10:
                t = "food";
                break;
            case 11:
                t = "group";
                break;
            case 12:
                t = "group";
                break;
            case 13:
                t = "shopping";
                break;
            case 14:
                t = "edu";
                break;
            case 16:
                t = "entertainment";
                break;
            case 17:
                t = "entertainment";
                break;
            case 18:
                t = "group";
                break;
            case 19:
                t = "traffic";
                break;
            case 20:
                t = "hospital";
                break;
            case 21:
                t = "hotel";
                break;
            case 22:
                t = "travel";
                break;
            case 23:
                t = "edu";
                break;
            case 24:
                t = "edu";
                break;
            case 25:
                t = "office";
                break;
            case 26:
                t = "place";
                break;
            case 27:
                t = "place";
                break;
            case 28:
                t = "hotel";
                break;
            default:
                t = "place";
                break;
        }
        return t;
    }
}
