/*
 * Holds a reward point amount and an accumulated total as plain strings.
 */
package com.lanvinex.privacycall.api.model;

public class RewardTotalCashData {
	public String point;		// 적립액
	public String accumulation; // 누적적립금
}
