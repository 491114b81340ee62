/*
 * Response holding a result string and a user_id.
 */
package com.lanvinex.privacycall.api.model;

public class RewardFindIDData {

	public String result;
	public String user_id;
}
