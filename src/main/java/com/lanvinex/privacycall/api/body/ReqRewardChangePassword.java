/*
 * Request body for a password change, pairing the current and new password with the reward ID read
 * from Global at construction.
 */
package com.lanvinex.privacycall.api.body;

import com.lanvinex.privacycall.common.Global;

public class ReqRewardChangePassword {

	public String user_id = Global.getRewardID();
	public String password;
	public String new_password ;

	public ReqRewardChangePassword(String password,String new_password){
		this.password = password;
		this.new_password = new_password;
	}
}
