/*
 * Request body for buying a product with reward points: the constructor copies the caller's values
 * into public fields, and log() writes most of them out as one slash-joined line.
 */
package com.lanvinex.privacycall.api.body;

import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.LogUtils;

public class ReqBuyRewardProduct {

	/**
	 * Read from Global when the object is built, so it carries whatever reward ID Global holds at
	 * that moment rather than a caller value.
	 */
	public String user_id = Global.getRewardID();
	public String password      ;
	public String phone_number  ;
	public String name          ;
	public String email         ;
	public String adid          ;
	public String device        ;
	public String use_point     ;
	public String remaining     ;
	public String product_code  ;
	public String partner       ;
	public String local_time    ;
	public String country       ;

	public ReqBuyRewardProduct(String password, String phone_number, String name, String email, String adid, String device, String use_point, String remaining, String product_code, String partner, String local_time, String country) {
		this.password = password;
		this.phone_number = phone_number;
		this.name = name;
		this.email = email;
		this.adid = adid;
		this.device = device;
		this.use_point = use_point;
		this.remaining = remaining;
		this.product_code = product_code;
		this.partner = partner;
		this.local_time = local_time;
		this.country = "";
	}

	/**
	 * Joins ten fields in order with "/", leaving out user_id, password and country; a null field
	 * prints as the text null, so a null email gives .../name/null/adid/...
	 */
	public void log() {
		final String text = "" +
		( phone_number  + "/" +
				name          + "/" +
				email         + "/" +
				adid          + "/" +
				device        + "/" +
				use_point     + "/" +
				remaining     + "/" +
				product_code  + "/" +
				partner       + "/" +
				local_time    )
		+ "";
		LogUtils.e("HSSEO", "" + text);
	}
}
