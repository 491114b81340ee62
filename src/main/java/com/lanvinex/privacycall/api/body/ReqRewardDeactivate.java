/*
 * Request body for closing a reward account, carrying the reward ID from Global, the password and
 * the reason.
 */
package com.lanvinex.privacycall.api.body;

import com.lanvinex.privacycall.common.Global;

import java.net.URLEncoder;

public class ReqRewardDeactivate {

	public String user_id = Global.getRewardID();
	public String password;
	public String reason    ;

	public ReqRewardDeactivate(String password , String reason){
		this.password = password;
		// The one-argument encode uses the platform default charset and turns spaces into "+"; a
		// null reason throws NullPointerException here.
		this.reason = URLEncoder.encode(reason);
	}
}
