/*
 * Request body for a temporary registration, filled entirely at construction with the phone number
 * and advertising ID from Global and the model from Build.
 */
package com.lanvinex.privacycall.api.body;

import android.os.Build;

import com.lanvinex.privacycall.common.Global;

public class ReqRewardTempRegister {

	public String phone_number ;
	public String adid         ;
	public String device       ;

	public ReqRewardTempRegister(){
		this.phone_number = Global.getUserPhoneNumber();
		this.adid = Global.getAdvertiseID();
		this.device = Build.MODEL;
	}
}
