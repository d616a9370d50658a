/*
 * Models a fixed two-value set of audit results as a class with one shared instance per value,
 * each pairing an integer code with its constant name. The private constructor registers every
 * instance in a static array. Both convert overloads search that array linearly, so a lookup by
 * code or by name returns the same shared objects.
 */
package fenvonia;

public final class PHOTODATA_AUDITCMT_CMD
{
	public static final int _PHOTODATA_AUDITCMT_CMD_FAIL = 0;
	public static final int _PHOTODATA_AUDITCMT_CMD_PASS = 1;
	private String name = new String();
	private int code ;
	/**
	 * Declared before the instances so that it exists when their constructors store into it. Its
	 * length must match the number of instances, because convert would throw NullPointerException
	 * on reaching an unfilled slot.
	 */
	private static PHOTODATA_AUDITCMT_CMD[] constants = new PHOTODATA_AUDITCMT_CMD[2];

	public static final PHOTODATA_AUDITCMT_CMD PHOTODATA_AUDITCMT_CMD_FAIL = new PHOTODATA_AUDITCMT_CMD(0, _PHOTODATA_AUDITCMT_CMD_FAIL, "PHOTODATA_AUDITCMT_CMD_FAIL");
	public static final PHOTODATA_AUDITCMT_CMD PHOTODATA_AUDITCMT_CMD_PASS = new PHOTODATA_AUDITCMT_CMD(1, _PHOTODATA_AUDITCMT_CMD_PASS, "PHOTODATA_AUDITCMT_CMD_PASS");



	public static PHOTODATA_AUDITCMT_CMD convert(int val) {
		for (int i = 0; i < constants.length; i++) {
			if (constants[i].value() == val) return constants[i];
		}
		assert false;
		return null;
	}

	public static PHOTODATA_AUDITCMT_CMD convert(String val) {
		for (int i = 0; i < constants.length; i++) {
			if (constants[i].toString().equals(val)) return constants[i];
		}
		assert false;
		return null;
	}

	private PHOTODATA_AUDITCMT_CMD(int ordinal, int value, String name) {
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
