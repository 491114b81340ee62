package com.lanvinex.privacycall.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.sync.PhonebookSync;

public class PhoneBookInsertService extends IntentService {
    private static final String TAG = "PhoneBookInsertService";

    public PhoneBookInsertService() {
        super("PhoneBookInsertService");
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only registered members with a stored phone number insert; otherwise the intent is
        // consumed and dropped without retry.
        if(Global.getRegistMember() && !TextUtils.isEmpty(Global.getUserPhoneNumber())) {
            PhonebookSync.PhonebookInsert();
        }
    }
}
