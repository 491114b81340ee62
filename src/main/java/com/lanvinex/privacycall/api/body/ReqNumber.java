/*
 * Body for reqCheckNuber, holding the number to look up.
 */
package com.lanvinex.privacycall.api.body;

public class ReqNumber {
	public String number;

	public ReqNumber(String number) {
		this.number = number;
	}
}
