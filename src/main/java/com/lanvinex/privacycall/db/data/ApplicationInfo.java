package com.lanvinex.privacycall.db.data;

import android.graphics.drawable.Drawable;

/**
 * One row of the app-lock lists: an installed launcher app (or a synthetic system row) with its
 * label, icon, optional description and lock state.
 */
public class ApplicationInfo {
	private String name;
	private String appDesc;
	private Drawable icon;
	private String packageName;
	private boolean lock;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAppDesc() {
		return appDesc;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}
}
