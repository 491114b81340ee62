package com.lanvinex.privacycall.db.data;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the app-finish ad list: its label, icon, package name and whether it is
 * chosen for the ad.
 */
public class AppFinishAdInfo {
	private String name;
	private Drawable icon;
	private String packageName;
	private boolean ischecked;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public boolean ischecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}
}
