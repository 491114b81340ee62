/*
 * Response of a reward product purchase, holding result, pin, code and request_id strings.
 */
package com.lanvinex.privacycall.api.model;

public class BuyRewardProduct {

	public String result ;
	public String pin    ;
	public String code   ;
	public String request_id ;
}
