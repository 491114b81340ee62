/*
 * Carries a register call's result code and message as plain strings.
 */
package com.lanvinex.privacycall.api.model;

public class RewardRegisterData {
	public String result;			// 결과코드(1000)
	public String code;				// 결과메세지(Success)
}
