/*
 * Plain mutable holder for a sync time and two counts.
 */
package com.lanvinex.privacycall.db.data;

public class SyncData {
	public long syncTime;
	public int updateCount;
	public int cursorPhoneDBCount;

	public SyncData() {
	}
}
