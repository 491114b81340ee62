/*
 * Request body that carries the reward ID, the advertising ID and an encrypted vargs string; the
 * caller either passes vargs ready-made or has it built from a colon-joined record encrypted with
 * AES128Encrypt.
 */
package com.lanvinex.privacycall.api.body;

import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.AES128Encrypt;
import com.lanvinex.privacycall.utils.Secure;

public class ReqRewardSaveCashItem {

	public String user_id = Global.getRewardID();
	public String adid = Global.getAdvertiseID();
	public String vargs;

	public ReqRewardSaveCashItem(String vargs) {
		this.vargs = vargs;
	}
	
	/**
	 * Builds user_id:phone:campaignType:0:apiKey:point with the point from Global.getSaveAppPoint;
	 * user_id is already set here because field initializers run before the constructor body.
	 */
	public ReqRewardSaveCashItem(int is_to_phone) {
		final String id = "0";
		StringBuilder sb = new StringBuilder().append(user_id)
				.append(":").append(Global.getUserPhoneNumber())
				.append(":").append(Global.getCampaignTypeStr(is_to_phone))
				.append(":").append(id)
				.append(":").append(Secure.getCouchServerApiKey())
				.append(":").append(Global.getSaveAppPoint(is_to_phone));
		String res_str = sb.toString();
		try {
			vargs = new AES128Encrypt().encrypt(res_str);
		} catch (Exception e) {
			vargs = "";
		}
	}
	
	/**
	 * Same record, but the last part is the caller's app_point, e.g. 150 makes the string end in
	 * :150.
	 */
	public ReqRewardSaveCashItem(int is_to_phone, long app_point) {
		final String id = "0";
		StringBuilder sb = new StringBuilder().append(user_id)
				.append(":").append(Global.getUserPhoneNumber())
				.append(":").append(Global.getCampaignTypeStr(is_to_phone))
				.append(":").append(id)
				.append(":").append(Secure.getCouchServerApiKey())
				.append(":").append(app_point);
		String res_str = sb.toString();
		try {
			vargs = new AES128Encrypt().encrypt(res_str);
		} catch (Exception e) {
			vargs = "";
		}
	}
}
