/*
 * Member lookup response: a result string plus the account's registration, status and deactivation
 * times and its profile details, all strings, in a Serializable class.
 */
package com.lanvinex.privacycall.api.model;

import java.io.Serializable;

public class RewardInquireMemberData implements Serializable {

	public String result ;
	public String user_id   ;
    public String reg_time   ;
    public String status   ;
    public String deactivate_time   ;
    public String gender   ;
    public String birthday   ;
    public String nationality   ;
    public String language   ;
    public String marry   ;
    public String city   ;
    public String recommand   ;
    public String geo_location   ;
    public String geo_country   ;
    public String email   ;

}
