/*
 * Response of account deactivation: result, code and reason strings.
 */
package com.lanvinex.privacycall.api.model;

public class RewardDeactivateData {

	public String result;
	public String code ;
	public String reason;
}
