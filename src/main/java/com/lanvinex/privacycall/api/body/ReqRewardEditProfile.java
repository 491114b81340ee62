/*
 * Request body for a profile edit in which the caller supplies every value, including user_id,
 * copied unchanged into public fields.
 */
package com.lanvinex.privacycall.api.body;

public class ReqRewardEditProfile {

	public String user_id  ;
	public String password  ;
	public String email  ;
	public String marry  ;
	public String city   ;

	public ReqRewardEditProfile(String user_id ,String password,  String email, String marry , String city){
		this.user_id = user_id;
		this.password = password;
		this.email = email;
		this.marry = marry;
		this.city = city;
	}
}
