/*
 * Maps protocol command codes to shared named instances, one per command, each carrying an integer
 * code and its name and registering itself into a static array at a given slot. Slots run from 0
 * to 17 in declaration order, while codes are scattered, so callers should compare value() results
 * rather than slot positions. Both convert overloads scan that array in slot order and return the
 * first match.
 */
package fenvonia;

public final class PHOTODATA_CMD
{
	public static final int _PHOTODATA_CMD_LISTPHOTO = 1;
	public static final int _PHOTODATA_CMD_LISTRCTPHOTO = 2;
	public static final int _PHOTODATA_CMD_LISTALBUM = 3;
	public static final int _PHOTODATA_CMD_UPLOADPHOTO = 4;
	public static final int _PHOTODATA_CMD_UPLOADFINISH = 5;
	public static final int _PHOTODATA_CMD_ADDALBUM = 6;
	public static final int _PHOTODATA_CMD_MODIFYALBUM = 7;
	public static final int _PHOTODATA_CMD_DELALBUM = 8;
	public static final int _PHOTODATA_CMD_DELPHOTO = 9;
	/**
	 * Codes jump from 9 to 16 here, so the values 10 through 15 have no constant, and convert
	 * finds no match for any of them.
	 */
	public static final int _PHOTODATA_CMD_LISTPHOTOCMT = 16;
	public static final int _PHOTODATA_CMD_ADDPHOTOCMT = 17;
	public static final int _PHOTODATA_CMD_ADDPHOTOREPLY = 18;
	public static final int _PHOTODATA_CMD_DELPHOTOCMT = 19;
	public static final int _PHOTODATA_CMD_DELPHOTODEPLY = 20;
	public static final int _PHOTODATA_CMD_LISTPHOTOBYONE = 21;


	public static final int _PHOTODATA_CMD_AUDITCMT = 22;


	public static final int _PHOTODATA_CMD_MAIN = 257;

	public static final int _PHOTODATA_CMD_DOMAIN2IP = 256;


	private String name = new String();
	private int code ;
	/**
	 * Length 18 equals the number of instances below, which fill slots 0 to 17. Adding a constant
	 * means enlarging this array; otherwise the constructor's store throws
	 * ArrayIndexOutOfBoundsException during class initialization. An unfilled slot would make
	 * convert throw NullPointerException when it reaches that slot.
	 */
	private static PHOTODATA_CMD[] constants = new PHOTODATA_CMD[18];

	/**
	 * MAIN takes slot 0 even though its code, 257, is the highest. For example, convert(257) stops
	 * at index 0, while convert(16) walks to index 10 to reach LISTPHOTOCMT.
	 */
	public static final PHOTODATA_CMD PHOTODATA_CMD_MAIN = new PHOTODATA_CMD(0, _PHOTODATA_CMD_MAIN, "PHOTODATA_CMD_MAIN");
	public static final PHOTODATA_CMD PHOTODATA_CMD_LISTPHOTO = new PHOTODATA_CMD(1, _PHOTODATA_CMD_LISTPHOTO, "PHOTODATA_CMD_LISTPHOTO");
	public static final PHOTODATA_CMD PHOTODATA_CMD_LISTRCTPHOTO = new PHOTODATA_CMD(2, _PHOTODATA_CMD_LISTRCTPHOTO, "PHOTODATA_CMD_LISTRCTPHOTO");
	public static final PHOTODATA_CMD PHOTODATA_CMD_LISTALBUM = new PHOTODATA_CMD(3, _PHOTODATA_CMD_LISTALBUM, "PHOTODATA_CMD_LISTALBUM");
	public static final PHOTODATA_CMD PHOTODATA_CMD_UPLOADPHOTO = new PHOTODATA_CMD(4, _PHOTODATA_CMD_UPLOADPHOTO, "PHOTODATA_CMD_UPLOADPHOTO");
	public static final PHOTODATA_CMD PHOTODATA_CMD_UPLOADFINISH = new PHOTODATA_CMD(5, _PHOTODATA_CMD_UPLOADFINISH, "PHOTODATA_CMD_UPLOADFINISH");
	public static final PHOTODATA_CMD PHOTODATA_CMD_ADDALBUM = new PHOTODATA_CMD(6, _PHOTODATA_CMD_ADDALBUM, "PHOTODATA_CMD_ADDALBUM");
	public static final PHOTODATA_CMD PHOTODATA_CMD_MODIFYALBUM = new PHOTODATA_CMD(7, _PHOTODATA_CMD_MODIFYALBUM, "PHOTODATA_CMD_MODIFYALBUM");
	public static final PHOTODATA_CMD PHOTODATA_CMD_DELALBUM = new PHOTODATA_CMD(8, _PHOTODATA_CMD_DELALBUM, "PHOTODATA_CMD_DELALBUM");
	public static final PHOTODATA_CMD PHOTODATA_CMD_DELPHOTO = new PHOTODATA_CMD(9, _PHOTODATA_CMD_DELPHOTO, "PHOTODATA_CMD_DELPHOTO");
	public static final PHOTODATA_CMD PHOTODATA_CMD_LISTPHOTOCMT = new PHOTODATA_CMD(10, _PHOTODATA_CMD_LISTPHOTOCMT, "PHOTODATA_CMD_LISTPHOTOCMT");
	public static final PHOTODATA_CMD PHOTODATA_CMD_ADDPHOTOCMT = new PHOTODATA_CMD(11, _PHOTODATA_CMD_ADDPHOTOCMT, "PHOTODATA_CMD_ADDPHOTOCMT");
	public static final PHOTODATA_CMD PHOTODATA_CMD_ADDPHOTOREPLY = new PHOTODATA_CMD(12, _PHOTODATA_CMD_ADDPHOTOREPLY, "PHOTODATA_CMD_ADDPHOTOREPLY");
	public static final PHOTODATA_CMD PHOTODATA_CMD_DELPHOTOCMT = new PHOTODATA_CMD(13, _PHOTODATA_CMD_DELPHOTOCMT, "PHOTODATA_CMD_DELPHOTOCMT");
	public static final PHOTODATA_CMD PHOTODATA_CMD_DELPHOTODEPLY = new PHOTODATA_CMD(14, _PHOTODATA_CMD_DELPHOTODEPLY, "PHOTODATA_CMD_DELPHOTODEPLY");
	public static final PHOTODATA_CMD PHOTODATA_CMD_LISTPHOTOBYONE = new PHOTODATA_CMD(15, _PHOTODATA_CMD_LISTPHOTOBYONE, "PHOTODATA_CMD_LISTPHOTOBYONE");
	public static final PHOTODATA_CMD PHOTODATA_CMD_AUDITCMT = new PHOTODATA_CMD(16, _PHOTODATA_CMD_AUDITCMT, "PHOTODATA_CMD_AUDITCMT");


	public static final PHOTODATA_CMD PHOTODATA_CMD_DOMAIN2IP = new PHOTODATA_CMD(17, _PHOTODATA_CMD_DOMAIN2IP, "PHOTODATA_CMD_DOMAIN2IP");



	/**
	 * On no match, assert false throws AssertionError when assertions are enabled; otherwise the
	 * method returns null. Callers must therefore handle null for unknown codes such as 12.
	 */
	public static PHOTODATA_CMD convert(int val) {
		for (int i = 0; i < constants.length; i++) {
			if (constants[i].value() == val) return constants[i];
		}
		assert false;
		return null;
	}

	/**
	 * Matches by exact, case-sensitive constant name. A null argument matches nothing, because
	 * equals(null) is false, so it takes the same no-match path.
	 */
	public static PHOTODATA_CMD convert(String val) {
		for (int i = 0; i < constants.length; i++) {
			if (constants[i].toString().equals(val)) return constants[i];
		}
		assert false;
		return null;
	}

	private PHOTODATA_CMD(int ordinal, int value, String name) {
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
