/*
 * Holds one selectable install option: a selected flag, a name and a value, plus the
 * InstallApplication it was built with.
 */
package com.tencent.zebra.util;

class InstallInfo {
	public boolean selected;
	public String name;
	public String value;
	final InstallApplication owner;

	public InstallInfo(InstallApplication installApplication, boolean enabled,
			String title, String desc) {
		this.owner = installApplication;
		this.selected = enabled;
		this.name = title;
		this.value = desc;
	}
}
