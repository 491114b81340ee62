/*
 * Event payload for a coupon purchase outcome; the only constructor assigns both fields, replacing
 * the false and empty initial values.
 */
package com.lanvinex.privacycall.model.eventbus;

public class RewardBuyCoupon {


			/******************************************************************
	 * member variables
	 ******************************************************************/
    public boolean isSuccess = false;
    public String pinCode = "";

    public RewardBuyCoupon(boolean isSuccess, String pinCode) {
        this.isSuccess = isSuccess;
        this.pinCode = pinCode;
    }
}
