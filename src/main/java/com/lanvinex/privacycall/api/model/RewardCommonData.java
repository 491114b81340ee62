/*
 * Generic response holding only a result string.
 */
package com.lanvinex.privacycall.api.model;

public class RewardCommonData {

	public String result ;
	
	public RewardCommonData() { }
}
