package com.lanvinex.privacycall.service;

import android.app.IntentService;
import android.content.Intent;

import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;

public class PhoneBookInitService extends IntentService {
    private static final String TAG = "PhoneBookInsertService";

    public PhoneBookInitService() {
        super("PhoneBookInsertService");
        setIntentRedelivery(true);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // Unlike the insert and sync services, this runs without checking registration or a phone
        // number.
        PhonebookDBHelper.getInstance().syncPhonebook(false, false);
    }
}
