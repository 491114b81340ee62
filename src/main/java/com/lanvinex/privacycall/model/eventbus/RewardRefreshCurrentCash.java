/*
 * Event payload carrying a cash amount as a long, set through its only constructor and left
 * publicly mutable.
 */
package com.lanvinex.privacycall.model.eventbus;

public class RewardRefreshCurrentCash {


			/******************************************************************
	 * member variables
	 ******************************************************************/
    public long curCash;

    public RewardRefreshCurrentCash(long curCash) {
        this.curCash = curCash;
    }

}
