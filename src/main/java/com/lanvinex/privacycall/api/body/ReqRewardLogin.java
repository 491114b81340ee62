/*
 * Login request body: the caller gives the email and password, and the constructor fills the phone
 * number and advertising ID from Global and the model from Build.
 */
package com.lanvinex.privacycall.api.body;

import android.os.Build;

import com.lanvinex.privacycall.common.Global;

public class ReqRewardLogin {

	public String user_id;
	public String phone_number;
	public String adid;
	public String model;
	public String password   			;

	public ReqRewardLogin(String email, String password) {
		// The email argument is sent in the user_id field.
		this.user_id = email;
		this.phone_number = Global.getUserPhoneNumber();
		this.adid = Global.getAdvertiseID();
		this.model = Build.MODEL;
		this.password = password;
	}
}
