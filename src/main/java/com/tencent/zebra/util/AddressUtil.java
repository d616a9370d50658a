/*
 * Holds the server, report and download addresses as constants, each fixed once when the class
 * loads. A static initializer picks each address from the mode flags on Util. Where both
 * URL_TEST_MODE and URL_EXPERIENCE_MODE are checked, test mode is checked first and so wins.
 */
package com.tencent.zebra.util;

public final class AddressUtil {

	/**
	 * Blank static final: every branch of the static block below must assign it exactly once, or
	 * the class will not compile, so a new address needs a value on every branch.
	 */
	public static final String UPDATE_ADDRESS;

	public static final String APP_SOURCE_REPORT_ADDRESS;
	
	public static final String FEEDBACK_ADDRESS;
	
	public static final String MM_REPORT_URL;

	public static final String JP_REPORT_DOWN_URL;

	public static final String JP_REPORT_UP_URL;

	public static final String JCE_COMMON_URL;

	public static final String RES_SERVER_URL;
	public final static String RISED_BY_FILTER_DOWNLOAD_TTPIC_URL;
	public final static String RISED_BY_BEAUTYFY_DOWNLOAD_TTPIC_URL;
	
	static {
		if (Util.URL_TEST_MODE) {
			UPDATE_ADDRESS = "http://test.app.example/onlineUpdate/update.php";
		} else {
			UPDATE_ADDRESS = "http://app.example/onlineUpdate/update.php";
		}

		// Both branches give the same string here, so the mode flag does not change this address;
		// the same holds for the report and package-download addresses below.
		if (Util.URL_TEST_MODE) {
			APP_SOURCE_REPORT_ADDRESS = "http://app.example/androidSourceSummary/android_source_summary.php";
		} else {
			APP_SOURCE_REPORT_ADDRESS = "http://app.example/androidSourceSummary/android_source_summary.php";
		}
		//custFeedback
		if (Util.URL_TEST_MODE) {
			FEEDBACK_ADDRESS = "http://test.app.example/custFeedback/feedback.php";
		} else {
			FEEDBACK_ADDRESS = "http://app.example/custFeedback/feedback.php";
		}
		
		if (Util.URL_TEST_MODE) {
			MM_REPORT_URL = "http://speed.vendor.example/w.cgi";
		} else {
			MM_REPORT_URL = "http://speed.vendor.example/w.cgi";
		}

		if (Util.URL_TEST_MODE) {
			JP_REPORT_DOWN_URL = "http://report.vendor.example/wmc?op=down";
		} else {
			JP_REPORT_DOWN_URL = "http://report.vendor.example/wmc?op=down";
		}

		if (Util.URL_TEST_MODE) {
			JP_REPORT_UP_URL = "http://report.vendor.example/wmc?op=upload";
		} else {
			JP_REPORT_UP_URL = "http://report.vendor.example/wmc?op=upload";
		}

		// JCE请求地址
		if (Util.URL_TEST_MODE) {
			JCE_COMMON_URL = "http://test.app.example";
		} else if (Util.URL_EXPERIENCE_MODE) {
			JCE_COMMON_URL = "http://test.app.example";
		} else {
			JCE_COMMON_URL = "http://services.app.example";
		}

		// 资源，图片下载地址
		if (Util.URL_TEST_MODE) {
			RES_SERVER_URL = "http://st1.app.example/watermark";
		} else if (Util.URL_EXPERIENCE_MODE) {
			RES_SERVER_URL = "http://st1.app.example";
		} else {
			RES_SERVER_URL = "http://dl.vendor.example";
		}
		
		if (Util.URL_TEST_MODE) {
			RISED_BY_FILTER_DOWNLOAD_TTPIC_URL = "http://dl.vendor.example/invc/zebra/pkg/V1_AND_PITU_CURRENT_NEW_BYB11_D.apk";
		} else {
			RISED_BY_FILTER_DOWNLOAD_TTPIC_URL = "http://dl.vendor.example/invc/zebra/pkg/V1_AND_PITU_CURRENT_NEW_BYB11_D.apk";
		}

		if (Util.URL_TEST_MODE) {
			RISED_BY_BEAUTYFY_DOWNLOAD_TTPIC_URL = "http://dl.vendor.example/invc/zebra/pkg/V1_AND_PITU_CURRENT_NEW_BYB12_D.apk";
		} else {
			RISED_BY_BEAUTYFY_DOWNLOAD_TTPIC_URL = "http://dl.vendor.example/invc/zebra/pkg/V1_AND_PITU_CURRENT_NEW_BYB12_D.apk";
		}
	}
}
