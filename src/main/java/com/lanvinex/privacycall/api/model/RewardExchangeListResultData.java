/*
 * One entry of an exchange history: the fields sent in an exchange request plus seq, status,
 * country, IP address and update time, all strings.
 */
package com.lanvinex.privacycall.api.model;

public class RewardExchangeListResultData {
	public String seq       ;
	public String phone_number  ;
	public String name          ;
	public String adid          ;
	public String device        ;
	public String use_point     ;
	public String remaining     ;
	public String gift_code     ;
	public String status        ;
	public String local_time    ;
	public String country       ;
	public String ip_addr       ;
	public String update_time   ;
}
