/*
 * Event payload describing a point-saving outcome: an int point type plus result text and a result
 * code, all set by the single constructor.
 */
package com.lanvinex.privacycall.model.eventbus;

public class SavePointResult {


			/******************************************************************
	 * member variables
	 ******************************************************************/
    public int pointType;
    public String result;
    public String resultCode;


    public SavePointResult(int pointType, String result, String resultCode) {
        this.pointType = pointType;
        this.result = result;
        this.resultCode = resultCode;
    }

}
