/*
 * Plain serializable record of one log entry: number, name, type, date and duration. The TYPE_
 * constants give eight distinct codes, 0 to 7, for call and SMS/MMS directions.
 */
package com.lanvinex.privacycall.db.data;

import java.io.Serializable;

public class CallLogData  implements Serializable {
	private static final long serialVersionUID = -3154036287555979113L;

	public static int TYPE_CALL_RECEIVED = 0;
	public static int TYPE_CALL_SENT = 1;
	public static int TYPE_CALL_OUT = 2;
	public static int TYPE_CALL_REJECT = 3;
	public static int TYPE_SMS_SENT = 4;
	public static int TYPE_SMS_RECEIVED = 5;
	public static int TYPE_MMS_SENT = 6;
	public static int TYPE_MMS_RECEIVED = 7;

	public long id;
	public String phoneNumber;
	public String name;
	public int type;

	public long date;

	public int duration;


}
