/*
 * Picks a country ISO code for the device by tallying the country ISO column across the rows of
 * the system call log. A single instance is built when the class initializes. Its constructor
 * stores the application context in a static field, which getCountryCodeFromPhoneDB uses for the
 * content-resolver query.
 */
package com.lanvinex.privacycall.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.Telephony.Sms;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.utils.SortUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CallLogDBUtils {
    private static final String TAG = CallLogDBUtils.class.getSimpleName();

    private static CallLogDBUtils instance = new CallLogDBUtils();
    private static Context context;
    private static final ReentrantReadWriteLock lockReadWrite = new ReentrantReadWriteLock();
    private static final Lock readLock = lockReadWrite.readLock();
    private static final Lock writeLock = lockReadWrite.writeLock();

    public static final String PREFIX_CALL_COLUMN = "Call_";
    public static final String PREFIX_SMS_COLUMN = "SMS_";

    /**
     * Below KitKat these literal values are used instead of the Telephony constants.
     */
    public static final int MESSAGE_TYPE_INBOX = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Sms.MESSAGE_TYPE_INBOX : 1;
    public static final int MESSAGE_TYPE_SENT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Sms.MESSAGE_TYPE_SENT : 2;
    public static final int MESSAGE_TYPE_OUTBOX = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Sms.MESSAGE_TYPE_OUTBOX : 4;


    private CallLogDBUtils() {
        context = PrivacyCall.getAppContext();
    }


    public static CallLogDBUtils getInstance() {
        return instance;
    }


    public String getCountryCodeFromPhoneDB() {
        // Rows come back newest id first; this order does not change the tallies.
        String orderBy = CallLog.Calls._ID + " DESC";
        Uri uri = CallLog.Calls.CONTENT_URI;
        Cursor cursor = null;

        String country = null;
        Map<String, Integer> countryMap = new HashMap<>();

        try {
            // A null projection requests every column. If the query throws, cursor stays null, the
            // loop is skipped and the method returns null.
            cursor = context.getContentResolver().query(uri, null, null, null, orderBy);
        } catch (Exception e) {
            e.printStackTrace();
        }

        while (cursor != null && cursor.moveToNext()) {
            String countryISO = "";
            // A provider without this column, or a row with an empty or null value, leaves
            // countryISO empty, and that row is not counted.
            if (cursor.getColumnIndex(CallLogDB.COLUMN_COUNTRY_ISO) != -1) {
                countryISO = cursor.getString(cursor.getColumnIndex(CallLogDB.COLUMN_COUNTRY_ISO));
            }

            if (!TextUtils.isEmpty(countryISO)) {
                // Counts rows per code; for example, rows kr, kr, us give {kr=2, us=1}.
                int isoCount = (countryMap.get(countryISO) != null) ? countryMap.get(countryISO) : 0;
                isoCount++;
                countryMap.put(countryISO, isoCount);
            }
        }

        if (!countryMap.isEmpty()) {
            // The result is the key of the first entry in the map returned by
            // SortUtil.sortByComparator, so that method's ordering decides the winner. An empty
            // tally leaves the result null.
            Map<String, Integer> sortCountryMap = SortUtil.sortByComparator(countryMap);
            Map.Entry<String, Integer> entry = sortCountryMap.entrySet().iterator().next();
            country = entry.getKey();
        }

        if (cursor != null) {
            cursor.close();
        }

        return country;
    }

}
