/*
 * Response holding result, code and status strings plus a user ID and that user's status.
 */
package com.lanvinex.privacycall.api.model;

public class RewardDuplicateData {

	public String result ;
	public String code ;
	public String status;
	public String user_id     ;
	public String user_status ;
}
