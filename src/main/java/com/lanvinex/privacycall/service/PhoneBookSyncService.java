package com.lanvinex.privacycall.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.sync.PhonebookSync;

public class PhoneBookSyncService extends IntentService {
    private static final String TAG = "PhoneBookSyncService";

    public PhoneBookSyncService() {
        super("PhoneBookSyncService");
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Same guard as the insert service: unregistered users or an empty phone number make this
        // a silent no-op.
        if(Global.getRegistMember() && !TextUtils.isEmpty(Global.getUserPhoneNumber())) {
            PhonebookSync.PhonebookSync();
        }
    }
}
