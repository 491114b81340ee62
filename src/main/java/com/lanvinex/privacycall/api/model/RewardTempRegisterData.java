package com.lanvinex.privacycall.api.model;

/**
 * Temporary registration reply. user_id is read raw, with no URL decoding.
 */
public class RewardTempRegisterData {
	public String result;		// 결과코드(1000)
	public String code;			// 결과메세지(Success)
	public String user_id;		// 사용자 아이디
}
