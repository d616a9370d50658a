/*
 * Reports connectivity through the Android ConnectivityManager and TelephonyManager. It answers
 * whether any network is connected and whether Wi-Fi or mobile data is connected, gives a coarse
 * type code from the NET_TYPE constants and the operator name, and finds the first non-loopback
 * IPv4 address on the device's interfaces. Each call queries the system afresh; nothing is cached.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class NetworkUtils {

    private static final String TAG = NetworkUtils.class.getSimpleName();
    /**
     * Codes returned by getNetworkType; 0 also covers any connection that is neither Wi-Fi nor a
     * listed mobile subtype.
     */
    public static final int NET_TYPE_UNKNOW = 0;
    public static final int NET_TYPE_WIFI = 1;
    public static final int NET_TYPE_3G = 2;
    public static final int NET_TYPE_2G = 3;

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo info = null;
        try {
            // Any Throwable, for example from a null context, is swallowed, and null is returned.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            info = cm.getActiveNetworkInfo();

        } catch (Throwable e) {
        }
        return info;
    }

    /**
     * @return true, if network is available, false,otherwise
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);

        // Null info, from no active network or a swallowed error, counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static  boolean isWifiNetwork(Context context){
        if(context==null)
            return false;

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connMgr==null)
            return false;

        // Queries the Wi-Fi network by type rather than the active network; it must be both
        // available and connected.
        NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null && info.isAvailable() && info.isConnected())
            return true;

        return false;
    }

    public static  boolean isMobileNetwork(Context context){
        if(context==null)
            return false;

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connMgr==null)
            return  false;

        // Same test as isWifiNetwork, applied to the mobile network type.
        NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null && info.isAvailable() && info.isConnected())
            return true;

        return false;
    }

    /**
     * judge the network type: 3G or WIFI
     */
    public static int getNetworkType(Context context) {
        int netType = NET_TYPE_UNKNOW;

        // Unlike isWifiNetwork, there is no null check on context or the manager, so context must
        // be non-null.
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }

        // The network must also be available and in the CONNECTED state; otherwise the code stays
        // 0.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {

            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = NET_TYPE_WIFI;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                int nSubType = networkInfo.getSubtype();

                // Subtypes not listed here, such as LTE, leave the code at 0, as
                // NETWORK_TYPE_UNKNOWN does explicitly.
                switch (nSubType) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        netType = NET_TYPE_UNKNOW;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        netType = NET_TYPE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        netType = NET_TYPE_3G;
                        break;

                }
            }
        }
        return netType;
    }


    /**
     * get network oernator name
     */
    public static String getNetworkOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkOperatorName();
    }

    /**
     * 获取本机的IP地址
     */
    public static String getLocalIpAddress() {
        try {
            // Interfaces and their addresses are scanned in enumeration order, and the first
            // non-loopback IPv4 address is returned trimmed.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (InetAddressUtils.isIPv4Address(inetAddress
                                .getHostAddress())
                                && !inetAddress.getHostAddress().equals("null")
                                && inetAddress.getHostAddress() != null) {
                            return inetAddress.getHostAddress().trim();
                        }
                    }
                }
            }
        } catch (SocketException ex) {

            // On a SocketException the message goes to Util.DisplayInfo, and the method falls
            // through to return an empty string, the same result as finding no address.
            Util.DisplayInfo(ex.toString());
        }
        return "";
    }
}
