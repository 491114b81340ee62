/*
 * Builds the body for full reward registration, mixing caller values with device data read at
 * construction: the current reward ID from Global goes out as tmp_user_id, the cid argument as
 * phone_number, plus the UI language, advertising ID and model.
 */
package com.lanvinex.privacycall.api.body;

import android.os.Build;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;

import java.util.Locale;

public class ReqRewardRegister {

	public String tmp_user_id	;
	public String phone_number  ;
	public String user_id       ;
	public String password 		;
	public String email         ;
	public String language      ;
	public String adid          ;
	public String device   	    ;
	public String marry         ;
	public String birthday      ;
	public String gender        ;
	public String city          ;
	public String recommend     ;

	public ReqRewardRegister(String cid, String user_id, String password, String email, String birthday, String gender, String marry, String recommand) {

		// Takes the locale from the app resources, falling back to the JVM default when the
		// context chain throws NullPointerException or the locale is null, so language is never
		// read from a null locale.
		Locale locale;
		try {
			locale = PrivacyCall.getAppContext().getResources().getConfiguration().locale;
			if (locale == null) {
				locale = Locale.getDefault();
			}
		} catch (NullPointerException npe) {
			locale = Locale.getDefault();
		}

		this.tmp_user_id = Global.getRewardID();
		this.phone_number = cid;
		this.user_id = user_id;
		this.password = password;
		this.email = email;
		// Language part only, e.g. "en" for an en_US locale; the country part is dropped.
		this.language = locale.getLanguage();
		this.adid = Global.getAdvertiseID();
		this.device = Build.MODEL;
		this.marry = marry;
		this.birthday = birthday;
		this.gender = gender;
		this.city = "";
		this.recommend = "";
	}
}
