/*
 * Maps the lowercased Build.MANUFACTURER to one of the MFCT codes by substring matching, falling
 * back to a MIUI check and then to MFCT_GENERIC. The first call decides the code and caches it in
 * static fields, so later calls return it without looking at Build again.
 */
package com.lanvinex.privacycall.utils;

import android.os.Build;
import android.text.TextUtils;

import com.lanvinex.privacycall.utils.permission.XiaomiPermissionsUtils;

import java.util.Locale;

public final class DeviceInfo {
	public static final int MFCT_SAMSUNG    = 2;
	public static final int MFCT_LG			= 3;
	public static final int MFCT_VEGA       = 8;
	public static final int MFCT_XIAOMI		= 9;

	private static final int MFCT_GENERIC   = 0;
	private static final int MFCT_HTC       = 1;
	private static final int MFCT_SONY      = 4;
	private static final int MFCT_MOTOROLA  = 5;
	private static final int MFCT_ZTE       = 6;
	private static final int MFCT_ASUS      = 7;

	/**
	 * Lowercased with Locale.US so the substring matches below do not depend on the user's locale.
	 */
	static String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.US);

	static boolean sWasResolved = false;
	static int sMfctType = MFCT_GENERIC;

	public static int getDeviceManufacturer() {
		if (sWasResolved) {
			return sMfctType;
		}

		sWasResolved = true;
		if(TextUtils.isEmpty(manufacturer)) {
			manufacturer = Build.MANUFACTURER.toLowerCase(Locale.US);
		}

		// Checks run in this order and the first substring hit wins, so a string containing both
		// "sony" and "htc" resolves to MFCT_SONY.
		if(manufacturer.contains("samsung")) {
			return sMfctType = MFCT_SAMSUNG;
		}
		if(manufacturer.contains("sony")) {
			return sMfctType = MFCT_SONY;
		}
		if(manufacturer.contains("motorola")) {
			return sMfctType = MFCT_MOTOROLA;
		}
		if(manufacturer.contains("htc")) {
			return sMfctType = MFCT_HTC;
		}
		if(manufacturer.contains("zte")) {
			return sMfctType = MFCT_ZTE;
		}
		if(manufacturer.contains("asus")) {
			return sMfctType = MFCT_ASUS;
		}
		if(manufacturer.contains("lge")) {
			return sMfctType = MFCT_LG;
		}
		if(manufacturer.contains("vega")) {
			return sMfctType = MFCT_VEGA;
		}
		// Xiaomi is detected through the MIUI check rather than the manufacturer string, and only
		// when no name above matched.
		if(XiaomiPermissionsUtils.isMIUI()) {
			return sMfctType = MFCT_XIAOMI;
		}

		return sMfctType = MFCT_GENERIC;
	}
}
