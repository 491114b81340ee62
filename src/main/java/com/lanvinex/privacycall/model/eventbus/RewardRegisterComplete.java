/*
 * Event payload reporting whether a registration succeeded; its only constructor sets the flag,
 * replacing the false initializer.
 */
package com.lanvinex.privacycall.model.eventbus;

public class RewardRegisterComplete {


			/******************************************************************
	 * member variables
	 ******************************************************************/
    public boolean isSuccess = false;

    public RewardRegisterComplete(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
