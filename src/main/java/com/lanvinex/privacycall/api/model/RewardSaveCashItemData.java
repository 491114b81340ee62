package com.lanvinex.privacycall.api.model;

/**
 * Cash-save reply. Fields are read raw, with no URL decoding.
 */
public class RewardSaveCashItemData {
	public String result;			// 성공여부 (1000)
	public String code;			// 성공내용 (Success)
	public String accumulation;	// 적립금
	public String campaign_name;	// 적립 사유 : 앱잠금 해제 후 캐시적립
	public String reason;			// 받지 못한 이유 : 오늘 적립 함
	
	public String event_accumulation;
	public String total_point;
}
