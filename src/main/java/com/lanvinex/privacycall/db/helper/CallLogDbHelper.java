/*
 * Removes entries from the device call log through the content resolver, with the URI, selections,
 * projection and ordering all supplied by CallLogProvider. Numbers are normalized with
 * PhoneNumUtils.replaceSimplePhoneNumber, and both delete methods run inside execute from
 * LockExecutorTemplate, while recentCallLogData reads directly.
 */
package com.lanvinex.privacycall.db.helper;

import android.database.Cursor;
import android.text.TextUtils;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.calllog.CallLogProvider;
import com.lanvinex.privacycall.db.data.CallLogData;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;

public class CallLogDbHelper extends LockExecutorTemplate {
    private static final String TAG = CallLogDbHelper.class.getSimpleName();


    private static class CallLogDbHelperLazy {
        private static final CallLogDbHelper instance = new CallLogDbHelper();
    }

    public static CallLogDbHelper getInstance() {
        return CallLogDbHelperLazy.instance;
    }

    /**
     * There is no state to set up; each call reaches the provider through the application context
     * at call time.
     */
    private CallLogDbHelper() {

    }

    /**
     *
     * 기본폰의 Calllog삭제.
     */

    public void deleteCalllog(final String phoneNumber,final long startTime){
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                 try{
                     String normalized = PhoneNumUtils.replaceSimplePhoneNumber(phoneNumber);
                     // The delete runs only if the provider finds an entry for this number and
                     // startTime. The delete itself passes only the number, so it removes every
                     // entry matching the number selection, not just the one found.
                     CallLogData callLogData = recentCallLogData(normalized, startTime);
                     if(callLogData != null){
                         PrivacyCall.getAppContext().getContentResolver().delete(CallLogProvider.getInstance().getContentUri()
                                ,CallLogProvider.getInstance().getCallLogNumber(),new String[]{normalized});
                     }
                 }catch(Exception e){
                     LogUtils.v(TAG, "e : " + e.getMessage());
                 }
                return true;
            }
        });
    }

    public void deleteCalllog(final String phoneNumber){
        execute(new Executor<Object>() {
            @Override
            public Object execute() {
                try{
                    String normalized = PhoneNumUtils.replaceSimplePhoneNumber(phoneNumber);
                    // An empty normalized number skips the delete entirely.
                    if(!TextUtils.isEmpty(normalized)){
                        PrivacyCall.getAppContext().getContentResolver().delete(CallLogProvider.getInstance().getContentUri(),CallLogProvider.getInstance().getCallLogNumber(),new String[]{normalized});
                    }
                }catch(Exception e){

                }
                return true;
            }
        });
    }


    /**
     * CallLogProvider를 통해 CallLog를 가져온다.
     */

    public CallLogData recentCallLogData(String phoneNumber,long startTime) {
        Cursor recentCursor = null;
        CallLogData recentCallLogData = null;

        try {
            // The arguments bind in order to the placeholders of the provider's selection: the
            // number first, then startTime as a decimal string.
            String[] selectionArgs = { phoneNumber, Long.toString(startTime) };

            recentCursor = PrivacyCall.getAppContext().getContentResolver().query(CallLogProvider.getInstance().getContentUri(), CallLogProvider.getInstance().getProjection(), CallLogProvider.getInstance().getCallLogSelection(), selectionArgs, CallLogProvider.getInstance().getOrderData(false));
            if(recentCursor != null) {
                // Only the first row under the getOrderData(false) ordering is mapped; no row, a
                // null cursor or any exception yields null.
                if(recentCursor.moveToFirst()) {
                    recentCallLogData = CallLogProvider.getInstance().getProviderEntity(recentCursor);
                }
            }

        } catch (Exception e) {
        } finally {
            if(recentCursor != null) {
                recentCursor.close();
            }
        }
        return recentCallLogData;
    }
}
