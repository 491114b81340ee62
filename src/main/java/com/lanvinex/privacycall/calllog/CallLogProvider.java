/*
 * Supplies the pieces for reading the device call log (content URI, column projection, sort order
 * and selection strings) and converts raw rows into CallLogData. Each choice branches on mType, a
 * code read once from DeviceInfo.getDeviceManufacturer when the singleton is built. Unknown codes
 * fall back to the platform CallLog.Calls URI and columns, or to null where-clauses and -1 types.
 * Static getKeyValue helpers read a named column and return a default when the column is absent,
 * and getProviderEntity uses them to map one cursor row.
 */
package com.lanvinex.privacycall.calllog;

import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.CallLog.Calls;

import com.lanvinex.privacycall.db.data.CallLogData;
import com.lanvinex.privacycall.utils.DeviceInfo;
import com.lanvinex.privacycall.utils.LogUtils;

/**
 * 해당 클래스는 단말기별 Call History Table과 SMS Table을 콘트롤한다.
 * Singleton으로 구현되어 있다.
 */
public class CallLogProvider {
    /// Tag
    private static final String TAG = "CallLogProvider";

    private static CallLogProvider instance = new CallLogProvider();

    // Default (Legacy Interface of AOSP)
    private Uri uri_Def = CallLog.Calls.CONTENT_URI;
    /**
     * Column names here must match those getProviderEntity reads for the same mType; the mType 8
     * list adds the feature and msgtype columns that getTypeForVega needs.
     */
    private String[] project_Def = { CallLog.Calls._ID, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.NUMBER, CallLog.Calls.TYPE };
    private String orderData_Def = CallLog.Calls.DATE;

    // Samsung
    private Uri uri_Samsung = Uri.parse("content://logs/historys");
    private String[] project_Samsung = { "_id", "name", "date", "duration", "number", "type" };
    private String orderData_Samsung = CallLog.Calls.DATE;

    // SKT Vega
    private Uri uri_Vega = CallLog.Calls.CONTENT_URI;
    private String[] project_Vega = { "_id", "name", "date", "duration", "number", "type", "feature", "msgtype" } ;
    private String orderData_Vega = CallLog.Calls.DATE;

    // XiaoMi
    private String[] project_Xiaomi = { CallLog.Calls._ID, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.NUMBER, CallLog.Calls.TYPE };

    /**
     * Fixed after construction; every query helper and mapper below keys on it, so it selects one
     * branch for the whole process.
     */
    private int mType = 0;

    private CallLogProvider() {
        mType = DeviceInfo.getDeviceManufacturer();
    }

    public static CallLogProvider getInstance() {
        return instance;
    }

    /**
     * CallLogMonitor registers its observer on this URI, so it also decides which table changes
     * reach CallLogManager; only mType 2 gets a different URI.
     */
    public Uri getContentUri() {
        Uri uri;
        if (mType == 2) { // Samsung
            uri = uri_Samsung;
        } else {
            uri = uri_Def;
        }
        return uri;
    }

    public String[] getProjection() {
        String[] projection;
        if (mType == 2) { // Samsung
            projection = project_Samsung;
        } else if (mType == 8) { // Vega
            projection = project_Vega;
        } else {
            projection = project_Def;
        }
        return projection;
    }

    public String getOrderData(boolean bAsc) {
        String _orderData = "";
        if (mType == 2) { // Samsung
            _orderData = orderData_Samsung;
        } else {
            _orderData = orderData_Def;
        }
        // Appends the direction to the column: true gives "date ASC", false gives "date DESC".
        return (_orderData + (bAsc ? " ASC" : " DESC"));
    }

    public String getWhereNumber() {
        return CallLog.Calls.NUMBER;
    }

    public String getCallLogSelection() {
        // Takes two placeholders in order, the phone number and then the lowest date to include,
        // so callers bind selectionArgs as {number, lower date bound}.
        String selection = getWhereNumber() + " = ?  AND " + CallLog.Calls.DATE + " >= ?";

        if (mType == 9) {
            // LG 단말은 PHONE_NUMBERS_EQUAL 로 번호를 비교한다.
            selection = "PHONE_NUMBERS_EQUAL(" + getWhereNumber() + ",?)  AND " + CallLog.Calls.DATE + " >= ?";
        }

        return selection;
    }

    public String getCallLogNumber() {
        // Uses the same number test as getCallLogSelection without the date bound, taking one
        // argument.
        String selection = getWhereNumber() + " = ? ";

        if (mType == 9) {
            // LG 단말은 PHONE_NUMBERS_EQUAL 로 번호를 비교한다.
            selection = "PHONE_NUMBERS_EQUAL(" + getWhereNumber() + ",?) ";
        }

        return selection;
    }

    public String getWhereCall() {
        // Returns null for every mType except 2, 3 and 8, and a null query selection applies no
        // filter. Each clause drops numbers containing '@' or at most two characters long, and
        // caps the type value.
        String whereClause = null;
        if (mType == 2) { // Samsung
            whereClause = "number NOT LIKE '%@%' AND type < 6 and (logtype <> 200 and logtype <> 300) AND LENGTH(number) > 2 ";
        } else if (mType == 3) { // Pantech
            whereClause = "number NOT LIKE '%@%' AND type < 11 AND LENGTH(number) > 2 ";
        } else if (mType == 8) { // Vega
            whereClause = "number NOT LIKE '%@%' AND type < 6 and (msgtype is null) AND LENGTH(number) > 2 ";
        }
        return whereClause;
    }

    public String getWhereSmsSend() {
        // Defined only for mType 3 and 8, null otherwise; the mType 3 codes 813 and 819 are the
        // ones getType maps to SMS and MMS sent.
        String whereClause = null;
        if (mType == 3) { // Pantech
            whereClause = "type in (813, 819) ";
        } else if (mType == 8) { // Vega
            whereClause = "type = 2 and (msgtype is not null) ";
        }
        return whereClause;
    }

    public String getWhereSmsReceive() {
        // Mirrors getWhereSmsSend for received messages; 814 and 820 map to SMS and MMS received
        // in getType.
        String whereClause = null;
        if (mType == 3) { // Pantech
            whereClause = "type in (814, 820) ";
        } else if (mType == 8) { // Vega
            whereClause = "type = 1 and (msgtype is not null) ";
        }
        return whereClause;
    }

    public int getType(int inputType) {
        // -1 marks an unmapped value; it is also returned for every mType other than 2 and 3,
        // without logging.
        int retType = -1;

        // Traced example: with mType 2, inputType 5 falls into the 4-or-5 test and yields
        // TYPE_CALL_REJECT.
        if (mType == 2) { // Samsung
            if (inputType == CallLog.Calls.INCOMING_TYPE) {
                retType = CallLogData.TYPE_CALL_RECEIVED;
            } else if (inputType == CallLog.Calls.OUTGOING_TYPE) {
                retType = CallLogData.TYPE_CALL_SENT;
            } else if (inputType == CallLog.Calls.MISSED_TYPE) {
                retType = CallLogData.TYPE_CALL_OUT;
            } else if (inputType == 4 || inputType == 5) {
                retType = CallLogData.TYPE_CALL_REJECT;
            } else if (inputType == 13) {
                retType = CallLogData.TYPE_SMS_RECEIVED;
            } else if (inputType == 14) {
                retType = CallLogData.TYPE_SMS_SENT;
            } else if (inputType == 15) {
                retType = CallLogData.TYPE_MMS_RECEIVED;
            } else if (inputType == 16) {
                retType = CallLogData.TYPE_MMS_SENT;
            } else {
                LogUtils.e(TAG, "inputType: " + inputType);
            }
        } else if (mType == 3) { // Pantech
            // mType 3 uses its own raw codes instead of the CallLog.Calls constants; for example,
            // 820 yields TYPE_MMS_RECEIVED.
            if (inputType == 1) {
                retType = CallLogData.TYPE_CALL_RECEIVED;
            } else if (inputType == 2) {
                retType = CallLogData.TYPE_CALL_SENT;
            } else if (inputType == 3) {
                retType = CallLogData.TYPE_CALL_OUT;
            } else if (inputType == 10) {
                retType = CallLogData.TYPE_CALL_REJECT;
            } else if (inputType == 813) {
                retType = CallLogData.TYPE_SMS_SENT;
            } else if (inputType == 814) {
                retType = CallLogData.TYPE_SMS_RECEIVED;
            } else if (inputType == 819) {
                retType = CallLogData.TYPE_MMS_SENT;
            } else if (inputType == 820) {
                retType = CallLogData.TYPE_MMS_RECEIVED;
            } else {
                LogUtils.e(TAG, "inputType: " + inputType);
            }
        }
        return retType;
    }


    /**
     * getProviderEntity calls this for mType 8 rows, passing the extra feature and msgtype
     * columns.
     */
    public int getTypeForVega(int inputType, int feature, String msg_type) {
        int retType = -1;

        try{
            // Order matters: an incoming row with feature 1 is a rejection whatever its msg_type,
            // and message checks come before the plain call checks. So INCOMING with feature 0 and
            // "MMS" gives TYPE_MMS_RECEIVED rather than TYPE_CALL_RECEIVED.
            if(inputType == Calls.INCOMING_TYPE && feature == 1) {
                retType = CallLogData.TYPE_CALL_REJECT;
            }
            else if (inputType == Calls.OUTGOING_TYPE && "SMS".equals(msg_type)) {
                retType = CallLogData.TYPE_SMS_SENT;
            }
            else if (inputType == Calls.INCOMING_TYPE && "SMS".equals(msg_type)) {
                retType = CallLogData.TYPE_SMS_RECEIVED;
            }
            else if (inputType == Calls.OUTGOING_TYPE && "MMS".equals(msg_type)) {
                retType = CallLogData.TYPE_MMS_SENT;
            }
            else if (inputType == Calls.INCOMING_TYPE && "MMS".equals(msg_type)) {
                retType = CallLogData.TYPE_MMS_RECEIVED;
            }
            else if (inputType == Calls.INCOMING_TYPE) {
                retType = CallLogData.TYPE_CALL_RECEIVED;
            }

            else if (inputType == Calls.OUTGOING_TYPE) {
                retType = CallLogData.TYPE_CALL_SENT;
            }

            else if (inputType == Calls.MISSED_TYPE) {
                // Missed calls map to TYPE_CALL_OUT here, as in getType.
                retType = CallLogData.TYPE_CALL_OUT;
            }

            else {
                LogUtils.e(TAG, "inputType: " + inputType);
            }
        } catch (Exception ex) {

        }
        return retType;
    }

    public CallLogData getProviderEntity(Cursor cursor) {
        // Only mType 2, 3, 8 and 9 fill fields; for other codes the new object is returned as
        // constructed.
        CallLogData callogData = new CallLogData();

        if ( mType == 2 || mType == 9 || mType == 3) { // Samsung, LG, Pantech
            // id, duration and type are read as strings and parsed. A missing column gives "" and
            // a SQL NULL gives null, and both make Long.parseLong or Integer.parseInt throw
            // NumberFormatException out of this method.
            callogData.id = Long.parseLong(getKeyValue_String(cursor, Calls._ID));
            callogData.name = getKeyValue_String(cursor, Calls.CACHED_NAME);
            callogData.date = getKeyValue_long(cursor, Calls.DATE);
            callogData.duration = Integer.parseInt(getKeyValue_String(cursor, Calls.DURATION));
            callogData.phoneNumber = getKeyValue_String(cursor, Calls.NUMBER);
            callogData.type = Integer.parseInt(getKeyValue_String(cursor, CallLog.Calls.TYPE));
        } else if (mType == 8) { // Vega
            callogData.id = Long.parseLong(getKeyValue_String(cursor, Calls._ID));
            callogData.name = getKeyValue_String(cursor, Calls.CACHED_NAME);
            callogData.date = getKeyValue_long(cursor, Calls.DATE);
            callogData.duration = Integer.parseInt(getKeyValue_String(cursor, Calls.DURATION));
            callogData.phoneNumber = getKeyValue_String(cursor, Calls.NUMBER);
            int type = Integer.parseInt(getKeyValue_String(cursor, CallLog.Calls.TYPE));
            // feature and msgtype come from the extra columns in the mType 8 projection; msgtype
            // may be null, which the equals checks in getTypeForVega tolerate.
            int feature =  Integer.parseInt(getKeyValue_String(cursor, "feature"));
            String msg_type = getKeyValue_String(cursor, "msgtype");

            callogData.type = getTypeForVega(type, feature, msg_type);

        }

        LogUtils.v(TAG, "type : " + callogData.type + "  , id : " + callogData.id + ", date : " + callogData.date + " , phoneNumber :  " + callogData.phoneNumber + " , name : " + callogData.name);

        return callogData;
    }

    public String getLogId() {
        return CallLog.Calls._ID;
    }

    public static double getKeyValue_Double(Cursor cursor, String keyValue) {
        // All the column-reader helpers share one rule: getColumnIndex returns -1 for an absent
        // column, and the helper then returns its default (0.0 here, then null, 0, 0, "" and "")
        // instead of reading.
        int index = -1;
        index = cursor.getColumnIndex(keyValue);
        if (index >= 0) {
            return cursor.getDouble(index);
        }
        return 0.0;
    }

    public static byte[] getKeyValue_Blob(Cursor cursor, String keyValue) {
        int index = -1;
        index = cursor.getColumnIndex(keyValue);
        if(index >=0) {
            return cursor.getBlob(index);
        }
        return null;
    }

    public static int getKeyValue_int(Cursor cursor, String keyValue) {
        int index = -1;
        index = cursor.getColumnIndex(keyValue);
        if(index >=0) {
            return cursor.getInt(index);
        }
        return 0;
    }

    public static long getKeyValue_long( Cursor cursor, String keyValue ) {
        long _long = 0;
        int index = -1;
        // Unlike the double, blob and int readers, this one and getKeyValue_String also swallow
        // exceptions from the cursor and return the default.
        try {
            index = cursor.getColumnIndex(keyValue);
            if (index >= 0) {
                _long = cursor.getLong(index);
            }
        } catch(Exception e) {
        }
        return _long;
    }

    public static String getKeyValue_String(Cursor cursor, String keyValue) {
        String strVal = "";
        int index;

        try {
            index = cursor.getColumnIndex(keyValue);
            if (index >= 0) {
                // A column holding SQL NULL yields null here, not the empty default.
                strVal = cursor.getString(index);
            }
        } catch(Exception e) {
        }
        return strVal;
    }

    public static String getNameColumn(Cursor cursor, String keyValue) {
        String _columnName = "";
        int index = -1;
        index = cursor.getColumnIndex(keyValue);
        if(index >=0) {
            // Returns the cursor's own spelling of the column, or "" when getColumnIndex finds
            // none.
            _columnName = cursor.getColumnName(index);
        }
        return _columnName;
    }
}
