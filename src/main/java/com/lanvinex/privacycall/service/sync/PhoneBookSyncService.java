package com.lanvinex.privacycall.service.sync;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvinex.privacycall.common.Global;

/**
 * <p/>
 * Phonebook 동기화 Service
 */
public class PhoneBookSyncService extends IntentService {

  private static final String TAG = PhoneBookSyncService.class.getSimpleName();

  public PhoneBookSyncService() {
    super("PhoneBookSyncService");
    setIntentRedelivery(true);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // Only a registered member with a stored phone number is synced; otherwise the intent is
    // dropped without a network call.
    if (Global.getRegistMember() && !TextUtils.isEmpty(Global.getUserPhoneNumber())) {
      PhonebookSync.sync();
    }
  }
}
