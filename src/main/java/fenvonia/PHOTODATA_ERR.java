/*
 * Defines the photo service's result codes as shared named instances: zero for success and
 * negative values for the other results, each pairing the integer code with its constant name. The
 * private constructor stores every instance into a static array at a fixed slot. The two convert
 * methods search that array linearly to turn a received code or a name back into its instance,
 * while value() and toString() go the other way. Because the constructor writes into the array,
 * the array must be declared before the instances and be exactly as long as their count.
 */
package fenvonia;

public final class PHOTODATA_ERR
{
	public static final int _PHOTODATA_ERR_SUCCESS = 0;
	/**
	 * Nonzero codes fall into bands: -10000 to -10005 here, then -10200 and -10202, -10300 to
	 * -10314, -11000 to -11005, and -30000 alone.
	 */
	public static final int _PHOTODATA_ERR_PARAM_ERROR = -10000;
	public static final int _PHOTODATA_ERR_NOT_LOGIN = -10001;
	public static final int _PHOTODATA_ERR_HIT_TIANWANG = -10002;
	public static final int _PHOTODATA_ERR_HIT_CHUANLIAN = -10003;
	public static final int _PHOTODATA_ERR_PARSE_PHOTO = -10004;
	public static final int _PHOTODATA_ERR_DIRTY_WORD = -10005;

	/**
	 * -10201 is skipped, so that value maps to no constant.
	 */
	public static final int _PHOTODATA_ERR_QZONE_RIGHT_DENY = -10200;
	public static final int _PHOTODATA_ERR_QZONE_DISBAND = -10202;

	public static final int _PHOTODATA_ERR_PRIVATE_ALBUM_DENY = -10300;
	public static final int _PHOTODATA_ERR_FRIEND_ALBUM_DENY = -10301;
	public static final int _PHOTODATA_ERR_QA_ALBUM_DENY = -10302;
	public static final int _PHOTODATA_ERR_PASSWD_ALBUM_DENY = -10303;
	public static final int _PHOTODATA_ERR_FROZEN_ALBUM = -10304;
	public static final int _PHOTODATA_ERR_PYHEAD_ALBUM = -10305;
	public static final int _PHOTODATA_ERR_QZONEAPP_ALBUM = -10306;

	public static final int _PHOTODATA_ERR_USER_NOT_EXIST = -10307;
	public static final int _PHOTODATA_ERR_ALBUM_NOT_EXIST = -10308;
	public static final int _PHOTODATA_ERR_COMMENT_NO_RIGHT = -10309;
	public static final int _PHOTODATA_ERR_CMT_POLICY_DENY = -10310;
	public static final int _PHOTODATA_ERR_CMT_POLICY_DENY_FO = -10311;
	public static final int _PHOTODATA_ERR_CMT_WAIT_AUDIT = -10312;
	public static final int _PHOTODATA_ERR_CMT_NOT_EXIST = -10313;
	public static final int _PHOTODATA_ERR_REPLY_ROLE_LIMIT = -10314;
	
	public static final int _PHOTODATA_ERR_PSA_INIT = -11000;
	public static final int _PHOTODATA_ERR_PSA = -11001;
	public static final int _PHOTODATA_ERR_CMT = -11002;
	public static final int _PHOTODATA_ERR_VERIFY_FRIEND = -11003;
	public static final int _PHOTODATA_ERR_GET_PSA_ROUTE = -11004;
	public static final int _PHOTODATA_ERR_CMTAUDIT = -11005;

	public static final int _PHOTODATA_ERR_SYS = -30000;


	private String name = new String();
	private int code ;
	/**
	 * 31 slots, one per instance, from SUCCESS at slot 0 to SYS at slot 30. Adding a code means
	 * raising this length; otherwise the constructor's store overflows during class
	 * initialization.
	 */
	private static PHOTODATA_ERR[] constants = new PHOTODATA_ERR[31];

	/**
	 * Slots follow declaration order, not code order. SUCCESS at slot 0 makes convert(0) return on
	 * the first comparison, whereas convert(-30000) checks all 31 entries before returning SYS.
	 */
	public static final PHOTODATA_ERR PHOTODATA_ERR_SUCCESS = new PHOTODATA_ERR(0, _PHOTODATA_ERR_SUCCESS, "PHOTODATA_ERR_SUCCESS");
	public static final PHOTODATA_ERR PHOTODATA_ERR_PARAM_ERROR = new PHOTODATA_ERR(1, _PHOTODATA_ERR_PARAM_ERROR, "PHOTODATA_ERR_PARAM_ERROR");
	public static final PHOTODATA_ERR PHOTODATA_ERR_NOT_LOGIN = new PHOTODATA_ERR(2, _PHOTODATA_ERR_NOT_LOGIN, "PHOTODATA_ERR_NOT_LOGIN");
	public static final PHOTODATA_ERR PHOTODATA_ERR_HIT_TIANWANG = new PHOTODATA_ERR(3, _PHOTODATA_ERR_HIT_TIANWANG, "PHOTODATA_ERR_HIT_TIANWANG");
	public static final PHOTODATA_ERR PHOTODATA_ERR_HIT_CHUANLIAN = new PHOTODATA_ERR(4, _PHOTODATA_ERR_HIT_CHUANLIAN, "PHOTODATA_ERR_HIT_CHUANLIAN");
	public static final PHOTODATA_ERR PHOTODATA_ERR_PARSE_PHOTO = new PHOTODATA_ERR(5, _PHOTODATA_ERR_PARSE_PHOTO, "PHOTODATA_ERR_PARSE_PHOTO");
	public static final PHOTODATA_ERR PHOTODATA_ERR_DIRTY_WORD = new PHOTODATA_ERR(6, _PHOTODATA_ERR_DIRTY_WORD, "PHOTODATA_ERR_DIRTY_WORD");
	public static final PHOTODATA_ERR PHOTODATA_ERR_QZONE_RIGHT_DENY = new PHOTODATA_ERR(7, _PHOTODATA_ERR_QZONE_RIGHT_DENY, "PHOTODATA_ERR_QZONE_RIGHT_DENY");
	public static final PHOTODATA_ERR PHOTODATA_ERR_QZONE_DISBAND = new PHOTODATA_ERR(8, _PHOTODATA_ERR_QZONE_DISBAND, "PHOTODATA_ERR_QZONE_DISBAND");
	public static final PHOTODATA_ERR PHOTODATA_ERR_PRIVATE_ALBUM_DENY = new PHOTODATA_ERR(9, _PHOTODATA_ERR_PRIVATE_ALBUM_DENY, "PHOTODATA_ERR_PRIVATE_ALBUM_DENY");
	public static final PHOTODATA_ERR PHOTODATA_ERR_FRIEND_ALBUM_DENY = new PHOTODATA_ERR(10, _PHOTODATA_ERR_FRIEND_ALBUM_DENY, "PHOTODATA_ERR_FRIEND_ALBUM_DENY");
	public static final PHOTODATA_ERR PHOTODATA_ERR_QA_ALBUM_DENY = new PHOTODATA_ERR(11, _PHOTODATA_ERR_QA_ALBUM_DENY, "PHOTODATA_ERR_QA_ALBUM_DENY");
	public static final PHOTODATA_ERR PHOTODATA_ERR_PASSWD_ALBUM_DENY = new PHOTODATA_ERR(12, _PHOTODATA_ERR_PASSWD_ALBUM_DENY, "PHOTODATA_ERR_PASSWD_ALBUM_DENY");
	public static final PHOTODATA_ERR PHOTODATA_ERR_FROZEN_ALBUM = new PHOTODATA_ERR(13, _PHOTODATA_ERR_FROZEN_ALBUM, "PHOTODATA_ERR_FROZEN_ALBUM");
	public static final PHOTODATA_ERR PHOTODATA_ERR_PYHEAD_ALBUM = new PHOTODATA_ERR(14, _PHOTODATA_ERR_PYHEAD_ALBUM, "PHOTODATA_ERR_PYHEAD_ALBUM");
	public static final PHOTODATA_ERR PHOTODATA_ERR_QZONEAPP_ALBUM = new PHOTODATA_ERR(15, _PHOTODATA_ERR_QZONEAPP_ALBUM, "PHOTODATA_ERR_QZONEAPP_ALBUM");
	public static final PHOTODATA_ERR PHOTODATA_ERR_USER_NOT_EXIST = new PHOTODATA_ERR(16, _PHOTODATA_ERR_USER_NOT_EXIST, "PHOTODATA_ERR_USER_NOT_EXIST");
	public static final PHOTODATA_ERR PHOTODATA_ERR_ALBUM_NOT_EXIST = new PHOTODATA_ERR(17, _PHOTODATA_ERR_ALBUM_NOT_EXIST, "PHOTODATA_ERR_ALBUM_NOT_EXIST");
	public static final PHOTODATA_ERR PHOTODATA_ERR_COMMENT_NO_RIGHT = new PHOTODATA_ERR(18, _PHOTODATA_ERR_COMMENT_NO_RIGHT, "PHOTODATA_ERR_COMMENT_NO_RIGHT");
	public static final PHOTODATA_ERR PHOTODATA_ERR_CMT_POLICY_DENY = new PHOTODATA_ERR(19, _PHOTODATA_ERR_CMT_POLICY_DENY, "PHOTODATA_ERR_CMT_POLICY_DENY");
	public static final PHOTODATA_ERR PHOTODATA_ERR_CMT_POLICY_DENY_FO = new PHOTODATA_ERR(20, _PHOTODATA_ERR_CMT_POLICY_DENY_FO, "PHOTODATA_ERR_CMT_POLICY_DENY_FO");
	public static final PHOTODATA_ERR PHOTODATA_ERR_CMT_WAIT_AUDIT = new PHOTODATA_ERR(21, _PHOTODATA_ERR_CMT_WAIT_AUDIT, "PHOTODATA_ERR_CMT_WAIT_AUDIT");
	public static final PHOTODATA_ERR PHOTODATA_ERR_CMT_NOT_EXIST = new PHOTODATA_ERR(22, _PHOTODATA_ERR_CMT_NOT_EXIST, "PHOTODATA_ERR_CMT_NOT_EXIST");
	public static final PHOTODATA_ERR PHOTODATA_ERR_REPLY_ROLE_LIMIT = new PHOTODATA_ERR(23, _PHOTODATA_ERR_REPLY_ROLE_LIMIT, "PHOTODATA_ERR_REPLY_ROLE_LIMIT");

	public static final PHOTODATA_ERR PHOTODATA_ERR_PSA_INIT = new PHOTODATA_ERR(24, _PHOTODATA_ERR_PSA_INIT, "PHOTODATA_ERR_PSA_INIT");
	public static final PHOTODATA_ERR PHOTODATA_ERR_PSA = new PHOTODATA_ERR(25, _PHOTODATA_ERR_PSA, "PHOTODATA_ERR_PSA");
	public static final PHOTODATA_ERR PHOTODATA_ERR_CMT = new PHOTODATA_ERR(26, _PHOTODATA_ERR_CMT, "PHOTODATA_ERR_CMT");
	public static final PHOTODATA_ERR PHOTODATA_ERR_VERIFY_FRIEND = new PHOTODATA_ERR(27, _PHOTODATA_ERR_VERIFY_FRIEND, "PHOTODATA_ERR_VERIFY_FRIEND");
	public static final PHOTODATA_ERR PHOTODATA_ERR_GET_PSA_ROUTE = new PHOTODATA_ERR(28, _PHOTODATA_ERR_GET_PSA_ROUTE, "PHOTODATA_ERR_GET_PSA_ROUTE");
	public static final PHOTODATA_ERR PHOTODATA_ERR_CMTAUDIT = new PHOTODATA_ERR(29, _PHOTODATA_ERR_CMTAUDIT, "PHOTODATA_ERR_CMTAUDIT");

	public static final PHOTODATA_ERR PHOTODATA_ERR_SYS = new PHOTODATA_ERR(30, _PHOTODATA_ERR_SYS, "PHOTODATA_ERR_SYS");


	/**
	 * A linear scan, so its cost grows with the array. A code outside the bands, such as -10201 or
	 * 1, matches nothing; it then either fails the assertion, when assertions are enabled, or
	 * returns null.
	 */
	public static PHOTODATA_ERR convert(int val) {
		for (int i = 0; i < constants.length; i++) {
			if (constants[i].value() == val) return constants[i];
		}
		assert false;
		return null;
	}

	/**
	 * Compares against toString(), which returns the name given at construction, so
	 * convert("PHOTODATA_ERR_SYS") returns PHOTODATA_ERR_SYS. A lowercase spelling or null finds
	 * no match.
	 */
	public static PHOTODATA_ERR convert(String val) {
		for (int i = 0; i < constants.length; i++) {
			if (constants[i].toString().equals(val)) return constants[i];
		}
		assert false;
		return null;
	}

	/**
	 * ordinal only picks the array slot and is not kept, while code holds the protocol value that
	 * value() returns.
	 */
	private PHOTODATA_ERR(int ordinal, int value, String name) {
		this.name = name;
		this.code = value;
		constants[ordinal] = this;
	}

	public int value() {
		return code;
	}

	@Override
	public String toString() {
		return name;
	}
}
