/*
 * Response of a profile edit, holding result and code strings.
 */
package com.lanvinex.privacycall.api.model;

public class RewardEditProfileData {
	public String result;
	public String code ;
}
