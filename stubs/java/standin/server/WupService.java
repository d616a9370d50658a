// Stand-in for the app's WUP services (see StandInServer): LBS, WatermarkDB, QZVip, Scrap, Android
// and dataCollection. Decodes each posted UniPacket with the app's own JCE code and computes the
// answer from the request and StandInData.
package standin.server;

import AndroidClientInterface.stGetWmxjApkRsp;
import AndroidClientInterface.stVerifyBlackListReq;
import AndroidClientInterface.stVerifyBlackListRsp;
import DCClientInterface.stDataCollectionReq;
import DCClientInterface.stDataPackage;
import LBSClientInterfaceV2.AlarmInfo;
import LBSClientInterfaceV2.ForecastInfo;
import LBSClientInterfaceV2.GPSTYPE;
import LBSClientInterfaceV2.stAddPoiTraceReq;
import LBSClientInterfaceV2.stGPS;
import LBSClientInterfaceV2.stGetLbsCombinReq;
import LBSClientInterfaceV2.stGetLbsCombinRsp;
import LBSClientInterfaceV2.stGetPoiInfoReq;
import LBSClientInterfaceV2.stGetPoiInfoRsp;
import LBSClientInterfaceV2.stGetWeatherReq;
import LBSClientInterfaceV2.stGetWeatherRsp;
import LBSClientInterfaceV2.stPoiInfo;
import LBSClientInterfaceV2.stPosition;
import LBSClientInterfaceV2.stWeather;
import ObraLor.stAD;
import ObraLor.stGetPicUrlByKeysReq;
import ObraLor.stGetPicUrlByKeysRsp;
import ObraLor.stRetures;
import ObraLor.stVersions;
import ObraLor.stWMDBAndroidPushReq;
import ObraLor.stWMDBAndroidPushRsp;
import ObraLor.stWMDBCombinReq;
import ObraLor.stWMDBCombinRsp;
import ObraLor.stWatermark;
import QualaLio.stReqHeader;
import QualaLio.stRspHeader;
import ScrapClientInterface.stBusData;
import ScrapClientInterface.stBusReq;
import ScrapClientInterface.stBusRsp;
import SyleVo.stQZVipInfo;
import SyleVo.stQueryQZVipInfoRsp;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceDecodeException;
import com.tencent.zebra.util.lz4.Lz4Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

final class WupService {

    static final int RET_OK = 0;
    /** No such servant or function, or the URL names another one than the packet. */
    static final int RET_NO_FUNCTION = -1;
    /** The packet lacks the request struct the function needs. */
    static final int RET_BAD_REQUEST = -2;
    /** The request names something the data doesn't hold (POI, picture, account). */
    static final int RET_NOT_FOUND = -3;

    /** Functions whose whole reply packet goes out LZ4-compressed (a raw block). */
    private static final Set<String> COMPRESSED_REPLIES = new HashSet<String>(Arrays.asList(
            "LBS/GetLBSCombinCompress", "WatermarkDB/WMDBCombinCompress"));

    /** Largest request that a compressed body may unpack to. */
    private static final int MAX_REQUEST = 1 << 22;

    private static final String[] DRESSING = {"炎热", "热", "舒适", "较舒适", "较冷", "冷", "寒冷"};
    private static final String[] DRESSING_DETAIL = {
            "建议着短衫、短裤等清凉夏季服装。", "建议着短袖、薄长裤等夏季服装。", "建议着长袖T恤、衬衫加单裤等服装。",
            "建议着薄外套、开衫、牛仔裤等服装。", "建议着夹克衫、毛衣等服装。", "建议着棉衣、羽绒服等冬装。",
            "建议着厚羽绒服、帽子、手套等隆冬服装。"};
    private static final int[] DRESSING_FROM = {28, 24, 18, 13, 8, 0};

    private final StandInData data;
    final List<String> poiTraces = new CopyOnWriteArrayList<String>();
    final List<stDataPackage> collected = new CopyOnWriteArrayList<stDataPackage>();

    WupService(StandInData data) {
        this.data = data;
        StandInData.WatermarkDb db = data.watermarkDb;
        if (db != null && db.watermarkBaseUrl != null) {
            for (List<stWatermark> list : Arrays.asList(db.watermarks, db.watermarksInt, db.watermarksAdv)) {
                if (list == null) {
                    continue;
                }
                for (stWatermark w : list) {
                    if (w.thumbUrl.isEmpty()) {
                        w.thumbUrl = db.watermarkBaseUrl + w.id + "/" + w.id + "_thumb.png";
                    }
                    if (w.packageUrl4Android.isEmpty()) {
                        w.packageUrl4Android = db.watermarkBaseUrl + w.id + ".zip";
                    }
                }
            }
        }
    }

    /**
     * The reply to a packet posted to path (/servant/func), or null when the body is no packet,
     * plain or LZ4-compressed.
     */
    byte[] answer(String path, byte[] body) {
        UniPacket req = decode(body);
        if (req == null) {
            byte[] unpacked = Lz4Utils.decompress(body, body.length, MAX_REQUEST);
            req = unpacked == null ? null : decode(unpacked);
        }
        if (req == null) {
            return null;
        }
        String function = req.getServantName() + "/" + req.getFuncName();
        UniPacket rsp = new UniPacket();
        rsp.setServantName(req.getServantName());
        rsp.setFuncName(req.getFuncName());
        rsp.setEncodeName("UTF-8");
        stRspHeader header = new stRspHeader();
        try {
            if (!path.equals("/" + function)) {
                fail(header, RET_NO_FUNCTION, "the packet calls " + function + " but was posted to " + path);
            } else {
                serve(function, req, rsp, header);
            }
        } catch (ClassCastException | IllegalArgumentException e) {
            fail(header, RET_BAD_REQUEST, "bad request for " + function + ": " + e.getMessage());
        }
        rsp.put("stRspHeader", header);
        byte[] out = rsp.encode();
        return COMPRESSED_REPLIES.contains(function) ? Lz4Utils.compress(out, out.length) : out;
    }

    private static UniPacket decode(byte[] body) {
        try {
            UniPacket p = new UniPacket();
            p.setEncodeName("UTF-8");
            p.decode(body);
            return p;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void fail(stRspHeader header, int ret, String message) {
        header.iRet = ret;
        header.sErrmsg = message;
    }

    private void serve(String function, UniPacket req, UniPacket rsp, stRspHeader header) {
        switch (function) {
            case "LBS/GetWeather": {
                stGetWeatherReq r = (stGetWeatherReq) req.get("stGetWeatherReq");
                if (r == null || r.stGps == null) {
                    fail(header, RET_BAD_REQUEST, "no stGetWeatherReq with a position");
                    return;
                }
                stGetWeatherRsp out = new stGetWeatherRsp();
                out.stWeather = weather(data.nearestCity(r.stGps.fLat, r.stGps.fLon), r.iForecastDay);
                rsp.put("stGetWeatherRsp", out);
                return;
            }
            case "LBS/GetPoiInfo": {
                stGetPoiInfoReq r = (stGetPoiInfoReq) req.get("stGetPoiInfoReq");
                if (r == null || r.stGps == null) {
                    fail(header, RET_BAD_REQUEST, "no stGetPoiInfoReq with a position");
                    return;
                }
                List<StandInData.Place> found = data.places(r.stGps.fLat, r.stGps.fLon, r.strKeyWord);
                int num = r.iNum > 0 ? r.iNum : 20;
                int from = Math.max(r.iPage, 1) - 1;
                from = (int) Math.min((long) from * num, found.size());
                rsp.put("stGetPoiInfoRsp", poiList(found.subList(from, Math.min(from + num, found.size()))));
                return;
            }
            case "LBS/GetLBSCombinCompress": {
                stGetLbsCombinReq r = (stGetLbsCombinReq) req.get("stGetLbsCombinReq");
                if (r == null || r.stGps == null) {
                    fail(header, RET_BAD_REQUEST, "no stGetLbsCombinReq with a position");
                    return;
                }
                StandInData.City city = data.nearestCity(r.stGps.fLat, r.stGps.fLon);
                stGetLbsCombinRsp out = new stGetLbsCombinRsp();
                out.stGps = gps(r.stGps.fLat, r.stGps.fLon, city.alt);
                out.stPosition = new stPosition();
                out.stPosition.strCountry = city.country;
                out.stPosition.strProvince = city.province;
                out.stPosition.strDisplayName = city.name;
                List<StandInData.Place> near = data.places(r.stGps.fLat, r.stGps.fLon, "");
                int num = r.iReqNum > 0 ? r.iReqNum : 20;
                out.stPoiInfo = poiList(near.subList(0, Math.min(num, near.size())));
                rsp.put("stGetLbsCombinRsp", out);
                return;
            }
            case "LBS/AddPoiTrace": {
                stAddPoiTraceReq r;
                try {
                    r = (stAddPoiTraceReq) req.get("stAddPoiTraceReq");
                } catch (JceDecodeException e) {
                    // the struct came without its id: a place of the user's own, typed or found by search
                    r = new stAddPoiTraceReq();
                }
                if (r == null) {
                    fail(header, RET_BAD_REQUEST, "no stAddPoiTraceReq");
                } else if (r.strPoiId.isEmpty()) {
                    // recorded as a new place
                    poiTraces.add("");
                } else if (data.findPoi(r.strPoiId) == null) {
                    fail(header, RET_NOT_FOUND, "no POI " + r.strPoiId);
                } else {
                    poiTraces.add(r.strPoiId);
                }
                return;
            }
            case "WatermarkDB/WMDBCombinCompress": {
                stWMDBCombinReq r = (stWMDBCombinReq) req.get("stWMDBCombinReq");
                if (r == null || r.versions == null || data.watermarkDb == null) {
                    fail(header, r == null || r.versions == null ? RET_BAD_REQUEST : RET_NOT_FOUND,
                            "no stWMDBCombinReq with versions, or no catalogue");
                    return;
                }
                rsp.put("stWMDBCombinRsp", combin(r.versions));
                return;
            }
            case "WatermarkDB/GetPicUrlByKeys": {
                stGetPicUrlByKeysReq r = (stGetPicUrlByKeysReq) req.get("stGetPicUrlByKeysReq");
                if (r == null || r.keys == null) {
                    fail(header, RET_BAD_REQUEST, "no stGetPicUrlByKeysReq with keys");
                    return;
                }
                String url = picUrl(r.keys);
                if (url == null) {
                    fail(header, RET_NOT_FOUND, "no picture for " + r.keys);
                    return;
                }
                stGetPicUrlByKeysRsp out = new stGetPicUrlByKeysRsp();
                out.picUrl = url;
                rsp.put("stGetPicUrlByKeysRsp", out);
                return;
            }
            case "WatermarkDB/WMDBAndroidPush": {
                stWMDBAndroidPushReq r = (stWMDBAndroidPushReq) req.get("stWMDBAndroidPushReq");
                if (r == null) {
                    fail(header, RET_BAD_REQUEST, "no stWMDBAndroidPushReq");
                    return;
                }
                rsp.put("stWMDBAndroidPushRsp", push(r));
                return;
            }
            case "QZVip/QueryVipInfo": {
                stReqHeader h = (stReqHeader) req.get("stReqHeader");
                String uin = h == null || h.reqComm == null ? "" : h.reqComm.sUid.trim();
                if (uin.isEmpty() || data.vip == null) {
                    fail(header, RET_NOT_FOUND, "no signed-in account");
                    return;
                }
                rsp.put("stQueryQZVipInfoRsp", new stQueryQZVipInfoRsp(vipInfo(uin)));
                return;
            }
            case "Scrap/getFastBusData": {
                stBusReq r = (stBusReq) req.get("stBusReq");
                if (r == null) {
                    fail(header, RET_BAD_REQUEST, "no stBusReq");
                    return;
                }
                stBusRsp out = new stBusRsp();
                out.busDatas = new ArrayList<stBusData>();
                out.curVersion = data.bus == null ? r.busVersion : data.bus.version;
                // ret 0 hands over the data newer than the version sent; 1 says there is none
                if (data.bus != null && data.bus.items != null && data.bus.version > r.busVersion) {
                    out.busDatas.addAll(data.bus.items);
                } else {
                    out.ret = 1;
                }
                rsp.put("stBusRsp", out);
                return;
            }
            case "Android/VerifyBlackList": {
                stVerifyBlackListReq r = (stVerifyBlackListReq) req.get("stVerifyBlackListReq");
                if (r == null) {
                    fail(header, RET_BAD_REQUEST, "no stVerifyBlackListReq");
                    return;
                }
                stVerifyBlackListRsp out = new stVerifyBlackListRsp();
                Integer flags = data.blackList == null ? null : data.blackList.get(r.strModelName);
                out.iValue = flags == null ? 0 : flags;
                rsp.put("stVerifyBlackListRsp", out);
                return;
            }
            case "Android/GetWmxjApk": {
                if (data.apk == null) {
                    fail(header, RET_NOT_FOUND, "no package on offer");
                    return;
                }
                stGetWmxjApkRsp out = new stGetWmxjApkRsp();
                out.apkVersion = data.apk.version;
                out.apkUrl = data.apk.url;
                rsp.put("stGetWmxjApkRsp", out);
                return;
            }
            case "dataCollection/uploadDataCompress": {
                stDataCollectionReq r = (stDataCollectionReq) req.get("stDataCollectionReq");
                if (r == null) {
                    fail(header, RET_BAD_REQUEST, "no stDataCollectionReq");
                    return;
                }
                if (r.dataPackages != null) {
                    collected.addAll(r.dataPackages);
                }
                return;
            }
            default:
                fail(header, RET_NO_FUNCTION, "no function " + function);
        }
    }

    private static stGPS gps(double lat, double lon, int alt) {
        stGPS g = new stGPS();
        g.fLat = lat;
        g.fLon = lon;
        g.iAlt = alt;
        g.eType = GPSTYPE.GPS_MARS.value();
        return g;
    }

    private static stGetPoiInfoRsp poiList(List<StandInData.Place> places) {
        stGetPoiInfoRsp out = new stGetPoiInfoRsp();
        out.vPoiList = new ArrayList<stPoiInfo>();
        for (StandInData.Place p : places) {
            stPoiInfo info = new stPoiInfo();
            info.strPoiId = p.poi.id;
            info.strName = p.poi.name;
            info.strCountry = p.city.country;
            info.iType = p.poi.type;
            info.stGps = gps(p.poi.lat, p.poi.lon, p.city.alt);
            out.vPoiList.add(info);
        }
        return out;
    }

    /** The city's weather with up to days days of forecast (day 0 is today). */
    private static stWeather weather(StandInData.City city, int days) {
        StandInData.Weather w = city.weather;
        stWeather out = new stWeather();
        out.iCityCode = city.code;
        out.strCityName = city.name;
        out.iWeather = weatherCode(w.now);
        out.iTempCurr = w.temp;
        out.iTempMax = w.max;
        out.iTempMin = w.min;
        out.strSunriseTime = w.sunrise;
        out.strSunsetTime = w.sunset;
        out.iPM2p5 = w.pm25;
        out.mapForecastInfo = new LinkedHashMap<Short, ForecastInfo>();
        int n = w.forecast == null ? 0 : Math.min(days, w.forecast.size());
        for (int i = 0; i < n; i++) {
            out.mapForecastInfo.put((short) i, forecast(w.forecast.get(i)));
        }
        out.mapAlarminfo = new LinkedHashMap<String, AlarmInfo>();
        if (city.alarms != null) {
            int issued = (int) (System.currentTimeMillis() / 1000) - 3600;
            for (StandInData.Alarm a : city.alarms) {
                AlarmInfo info = new AlarmInfo();
                info.stationId = a.stationId;
                info.stationName = a.stationName;
                info.signalType = a.signalType;
                info.signalLevel = a.signalLevel;
                info.signalTypeInt = a.signalTypeInt;
                info.signalLevelInt = a.signalLevelInt;
                info.issueTime = issued;
                info.relieveTime = issued + a.hours * 3600;
                info.issueContent = a.issueContent;
                info.lat = (float) city.lat;
                info.lon = (float) city.lon;
                out.mapAlarminfo.put(a.stationId + "_" + a.signalTypeInt, info);
            }
        }
        return out;
    }

    /** The server's weather code (0 sunny to 9 wind) for a weather name; -1 when unknown. */
    static int weatherCode(String name) {
        if (name == null) {
            return -1;
        } else if (name.contains("雷")) {
            return 7;
        } else if (name.contains("雨夹雪")) {
            return 6;
        } else if (name.contains("雪")) {
            return 4;
        } else if (name.contains("雨")) {
            return 3;
        } else if (name.contains("雾") || name.contains("霾")) {
            return 5;
        } else if (name.contains("沙") || name.contains("尘")) {
            return 8;
        } else if (name.contains("风")) {
            return 9;
        } else if (name.contains("阴")) {
            return 2;
        } else if (name.contains("云")) {
            return 1;
        } else if (name.contains("晴")) {
            return 0;
        }
        return -1;
    }

    /** One forecast day, with the dressing, umbrella and UV indices worked out from it. */
    private static ForecastInfo forecast(StandInData.Forecast f) {
        ForecastInfo out = new ForecastInfo();
        out._bwea = f.day;
        out._ewea = f.night;
        out._bwd = f.wd;
        out._ewd = f.wd;
        out._bws = f.ws;
        out._ews = f.ws;
        out._tmax = (short) f.max;
        out._tmin = (short) f.min;
        int level = 0;
        while (level < DRESSING_FROM.length && f.max < DRESSING_FROM[level]) {
            level++;
        }
        out._ct_n = DRESSING[level];
        out._ct = DRESSING_DETAIL[level];
        boolean wet = (f.day + f.night).contains("雨") || (f.day + f.night).contains("雪");
        out._ys_n = wet ? "带伞" : "不带伞";
        out._ys = wet ? "有降水，出门请带雨具。" : "天气较好，出门不用带雨具。";
        int code = weatherCode(f.day);
        out._uv_n = code == 0 ? (f.max >= 25 ? "强" : "中等") : code == 1 ? "弱" : "最弱";
        out._uv = code == 0 ? "紫外线较强，外出请涂抹防晒霜。" : "紫外线较弱，无需特别防护。";
        return out;
    }

    /** Each part of the catalogue whose version is newer than the one sent, flagged 1. */
    private stWMDBCombinRsp combin(stVersions sent) {
        StandInData.WatermarkDb db = data.watermarkDb;
        stVersions cur = db.versions == null ? new stVersions() : db.versions;
        stWMDBCombinRsp out = new stWMDBCombinRsp();
        stRetures ret = new stRetures();
        out.curVersions = cur;
        out.retures = ret;
        if (cur.watermarkVersion > sent.watermarkVersion) {
            ret.retWatermark = 1;
            out.watermarks = list(db.watermarks);
        }
        if (cur.watermarkVersionInt > sent.watermarkVersionInt) {
            ret.retWatermarkInt = 1;
            out.watermarksInt = list(db.watermarksInt);
        }
        if (cur.watermarkVersionAdv > sent.watermarkVersionAdv) {
            ret.retWatermarkAdv = 1;
            out.watermarksAdv = list(db.watermarksAdv);
        }
        if (ret.retWatermark + ret.retWatermarkInt + ret.retWatermarkAdv > 0) {
            out.categories = list(db.categories);
        }
        if (cur.wmResourceVersion > sent.wmResourceVersion) {
            ret.retWMResource = 1;
            out.wmResources = list(db.wmResources);
        }
        if (cur.flashSceenVersion > sent.flashSceenVersion) {
            ret.retFlashScreen = 1;
            out.flashScreen = db.flashScreen;
        }
        if (cur.adVersion > sent.adVersion) {
            ret.retAD = 1;
            out.ads = new ArrayList<stAD>();
            for (stAD ad : list(db.ads)) {
                stAD copy = (stAD) ad.clone();
                copy.isUpdated = true;
                out.ads.add(copy);
            }
        }
        if (cur.opVersion > sent.opVersion) {
            ret.retOperation = 1;
            out.opData = list(db.opData);
        }
        return out;
    }

    private static <T> ArrayList<T> list(List<T> items) {
        return items == null ? new ArrayList<T>() : new ArrayList<T>(items);
    }

    /**
     * The picture for a watermark element: among the entries of its sid and keyname whose every
     * match key has the value sent, the one that matches the most keys.
     */
    private String picUrl(Map<String, String> keys) {
        if (data.picUrls == null) {
            return null;
        }
        StandInData.PicUrl best = null;
        for (StandInData.PicUrl p : data.picUrls) {
            if (!p.sid.equals(keys.get("sid")) || !p.keyname.equals(keys.get("keyname"))) {
                continue;
            }
            Map<String, String> match = p.match == null ? new HashMap<String, String>() : p.match;
            boolean all = true;
            for (Map.Entry<String, String> e : match.entrySet()) {
                all &= e.getValue().equals(keys.get(e.getKey()));
            }
            if (all && (best == null || match.size() > best.match.size())) {
                best = p;
            }
        }
        return best == null ? null : best.url;
    }

    /** The newest push above the version sent that is meant for everyone or the place sent. */
    private stWMDBAndroidPushRsp push(stWMDBAndroidPushReq r) {
        stWMDBAndroidPushRsp out = new stWMDBAndroidPushRsp();
        out.curPushVersion = r.pushVersion;
        StandInData.Push best = null;
        if (data.pushes != null) {
            for (StandInData.Push p : data.pushes) {
                if (p.version > r.pushVersion && samePlace(p.province, r.province) && samePlace(p.city, r.city)
                        && (best == null || p.version > best.version)) {
                    best = p;
                }
            }
        }
        if (best != null) {
            out.retAndroidPush = 1;
            out.curPushVersion = best.version;
            out.androidPush = best.push;
        }
        return out;
    }

    /** An empty place in the data stands for everywhere; "北京市" and "北京" are the same place. */
    private static boolean samePlace(String wanted, String sent) {
        if (wanted == null || wanted.isEmpty()) {
            return true;
        }
        return sent != null && stripSuffix(wanted).equals(stripSuffix(sent.trim()));
    }

    private static String stripSuffix(String place) {
        return place.length() > 1 && (place.endsWith("市") || place.endsWith("省")) ? place.substring(0, place.length() - 1) : place;
    }

    private stQZVipInfo vipInfo(String uin) {
        stQZVipInfo known = data.vip.accounts == null ? null : data.vip.accounts.get(uin);
        stQZVipInfo base = known != null ? known : data.vip.fallback != null ? data.vip.fallback : new stQZVipInfo();
        stQZVipInfo out = (stQZVipInfo) base.clone();
        out.uin = uin;
        if (out.nickName == null || out.nickName.isEmpty()) {
            out.nickName = uin;
        }
        if (data.vip.avatarUrl != null) {
            out.avatarUrls = new HashMap<Integer, String>();
            for (int size : new int[] {40, 100, 140}) {
                out.avatarUrls.put(size, data.vip.avatarUrl);
            }
        }
        return out;
    }
}
