package com.tencent.zebra.util.http;

import android.os.Build;

import com.qq.jce.wup.UniPacket;
import com.tencent.zebra.data.prefs.GlobalConfigPrefs;
import com.tencent.zebra.util.AddressUtil;

import QualaLio.E_PLATFORM_ID;
import QualaLio.stReqComm;
import QualaLio.stReqHeader;

/**
 * The parts every WUP request shares: the request header, the service URL and the decoding of
 * the answer.
 */
public class RequestHeaders {

    /**
     * The header sent as "stReqHeader" with a call of func on servant: platform, app version,
     * device and the signed-in user, if any.
     */
    public static stReqHeader build(String servant, String func, String appVersion, String deviceId) {
        stReqComm comm = new stReqComm();
        comm.iPlat = E_PLATFORM_ID._PLAT_ANDROID;
        // None of the string fields is left null.
        comm.sAppVersion = appVersion == null ? "" : appVersion;
        comm.sDeviceName = Build.MODEL == null ? "" : Build.MODEL;
        comm.sOSVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        comm.sDeviceID = deviceId == null ? "" : deviceId;
        comm.sUid = getUin();
        stReqHeader header = new stReqHeader();
        header.reqComm = comm;
        return header;
    }

    private static String getUin() {
        try {
            // Any runtime failure while reading the account counts as no user, so a header can
            // always be built.
            String uin = GlobalConfigPrefs.getTencentUin();
            return uin == null ? "" : uin;
        } catch (RuntimeException e) {
            // preferences not loaded yet: no user
            return "";
        }
    }

    /**
     * Where a request for func of servant is posted: JCE_COMMON_URL/servant/func.
     */
    public static String buildUrl(String servant, String func) {
        // servant and func are joined unescaped, so they must already be valid path segments.
        return AddressUtil.JCE_COMMON_URL + "/" + servant + "/" + func;
    }

    /**
     * The packet in a server's answer; throws when the bytes are not a packet.
     */
    public static UniPacket decodePacket(byte[] data) {
        UniPacket packet = new UniPacket();
        // Set before decode, so strings in the packet are read as UTF-8.
        packet.setEncodeName("UTF-8");
        packet.decode(data);
        return packet;
    }
}
