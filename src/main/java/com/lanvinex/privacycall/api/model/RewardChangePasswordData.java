/*
 * Response of a password change: result, code and reason strings.
 */
package com.lanvinex.privacycall.api.model;

public class RewardChangePasswordData {

	public String result ;
	public String code ;
	public String reason;

}
