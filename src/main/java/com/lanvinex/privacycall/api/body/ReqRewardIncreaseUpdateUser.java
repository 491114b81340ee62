/*
 * Request body that pairs the reward ID read from Global at construction with a fixed increase
 * value of "10".
 */
package com.lanvinex.privacycall.api.body;

import com.lanvinex.privacycall.common.Global;

public class ReqRewardIncreaseUpdateUser {

	public String user_id = Global.getRewardID();
	public String increase = "10";

	public ReqRewardIncreaseUpdateUser() { }
}
