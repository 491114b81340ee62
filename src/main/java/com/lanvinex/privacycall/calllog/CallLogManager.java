/*
 * Holds the phone number, start time and service of one tracked call. When the call-log monitor
 * reports a change, it deletes that call's entry through CallLogDbHelper and stops the service.
 * Creating the singleton registers it as the monitor's change callback, so setCallLogData must run
 * before startListening for a change to act on the right call; stopListening and resetCallLogData
 * clear things afterwards.
 */
package com.lanvinex.privacycall.calllog;

import android.app.Service;
import android.os.Bundle;

import com.lanvinex.privacycall.calllog.listener.DataChangeCallback;
import com.lanvinex.privacycall.db.helper.CallLogDbHelper;

/**
 * CallLogManager is designed as a singleton
 * CallLogManager modifies the call history of the provider.
 */
public class CallLogManager implements DataChangeCallback {
    private static CallLogManager instance = new CallLogManager();
    private String phoneNumber;
    private long startTime;

    private Service mCallogStartService;

    public static CallLogManager getInstance() {
        return instance;
    }

    private CallLogManager() {
        CallLogMonitor.getInstance().setChangeCallback(this);
    }

    public void setCallLogData(Service callogstartService, Bundle callLogData) {
        mCallogStartService = callogstartService;
        // Missing keys fall back to an empty number and a start time of 0.
        phoneNumber = callLogData.getString("call_log_phone_number", "");
        startTime = callLogData.getLong("call_log_start_time", 0);
    }

    @Override
    public void onDataChange(final int dataChangeType) {
        CallLogDbHelper.getInstance().deleteCalllog(phoneNumber, startTime);
        mCallogStartService.stopSelf();
    }

    public void startListening() { // Start to listen to the changes in CallLog
        CallLogMonitor.getInstance().startListening();
    }

    public void stopListening() { // Stop listening to the changes in CallLog
        CallLogMonitor.getInstance().stopListening();
    }

    public void resetCallLogData() {
        phoneNumber = null;
        mCallogStartService = null;
        startTime = 0;

    }

}
