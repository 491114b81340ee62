/*
 * Callback for data changes, each identified by an integer event type.
 */
package com.lanvinex.privacycall.calllog.listener;

public interface DataChangeCallback {
	public abstract void onDataChange(int eventType);
}
