package com.tencent.zebra.ui.hometown;

/**
 * A record of string fields kept in an OrderedMap. For example, values "Bei" and "jing" under two
 * keys give toString() "Beijing", with no separator.
 */
public class HometownRecord {
	private OrderedMap<String, String> values = new OrderedMap<String, String>();
	
	/**
	 * Concatenates all values, in key order.
	 */
	@Override
	public String toString() {
		String val = "";
		for (String key: values.getKeys()) {
			val += values.getValue(key);
		}
		return val;
	}
	
	/**
	 * Adds a key, whose value putValue sets later.
	 * @param key
	 */
	public void addKey(String key) {
		values.addKey(key);
	}
	
	/**
	 * Get value of item, with key
	 * @param key
	 * @return value
	 */
	public String getValue(String key) {
		return values.getValue(key);
	}
	
	/**
	 * Put key and value into record.
	 * @param key
	 * @param value
	 */
	public void putValue(String key, String value) {
		values.putValue(key, value);
	}
	
}
