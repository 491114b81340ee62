/*
 * Event payload summarizing a cleanup run: a long memory figure and an int app count, both
 * assigned by its only constructor.
 */
package com.lanvinex.privacycall.model.eventbus;

public class TaskCleanInfo {


			/******************************************************************
	 * member variables
	 ******************************************************************/

    public long cleanMemInfo;
    public int cleanAppCount;


    public TaskCleanInfo(long cleanMemInfo, int cleanAppCount) {
        this.cleanMemInfo = cleanMemInfo;
        this.cleanAppCount = cleanAppCount;
    }
}
