package com.lanvinex.privacycall.call.service;

import android.annotation.TargetApi;
import android.os.Build;
import android.telecom.Call;

import com.lanvinex.privacycall.utils.LogUtils;

/**
 * Call screening exists only from API 24, so this class is only used on N and later.
 */
@TargetApi(Build.VERSION_CODES.N)
public class CallScreeningService extends android.telecom.CallScreeningService {

    public CallResponse.Builder builder;

    @Override
    public void onScreenCall(Call.Details callDetails) {

        String strCallNumber = "";

        if(callDetails != null && callDetails.getGatewayInfo() != null && callDetails.getGatewayInfo().getGatewayAddress() != null) {
            strCallNumber = callDetails.getGatewayInfo().getGatewayAddress().getSchemeSpecificPart();
        }
        // All four flags are false, so every screened call is allowed through, logged and notified
        // as usual.
        builder = new CallResponse.Builder();
        builder.setDisallowCall(false); // Whether to disallow the call
        builder.setRejectCall(false); // Whether to reject the call
        builder.setSkipCallLog(false); // Whether to not add the call to the call log
        builder.setSkipNotification(false); // Whether to not show a notification for the call
        LogUtils.e("HSSEO","call number : " + callDetails.getHandle());

        respondToCall(callDetails, builder.build());
    }
}
