/*
 * An event holding a result code fixed at construction and an optional comments text.
 */
package com.lanvinex.privacycall.model.eventbus;

public class FakecallResult {
	public int result;
	public String comments;

	public FakecallResult(int result){
		this.result = result;
	}
}
