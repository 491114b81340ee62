/*
 * Request body for exchanging points for a gift: the constructor copies eight caller values as
 * given, with point amounts kept as strings, no user ID and nothing read from Global.
 */
package com.lanvinex.privacycall.api.body;

public class ReqRewardExchange {

	public String phone_number;
	public String name;
	public String adid;
	public String device;
	public String use_point;
	public String remaining;
	public String gift_code;
	public String local_time;

	public ReqRewardExchange(String phone_number, String name,  String adid, String device, String use_point, String remaining, String gift_code, String local_time){
		this.phone_number = phone_number;
		this.name = name;
		this.adid = adid;
		this.device = device;
		this.use_point = use_point;
		this.remaining = remaining;
		this.gift_code = gift_code;
		this.local_time = local_time;
	}
}
