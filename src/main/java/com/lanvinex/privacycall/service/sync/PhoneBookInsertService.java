package com.lanvinex.privacycall.service.sync;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvinex.privacycall.common.Global;

/**
 * <p/>
 * Phonebook Insert 동작
 */
public class PhoneBookInsertService extends IntentService {

  private static final String TAG = PhoneBookInsertService.class.getSimpleName();

  /**
   * Intent redelivery makes the system restart this service with the same intent if the process
   * dies before onHandleIntent returns.
   */
  public PhoneBookInsertService() {
    super("PhoneBookInsertService");
    setIntentRedelivery(true);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // Only a registered member with a stored phone number is uploaded; otherwise the intent is
    // dropped without a network call.
    if (Global.getRegistMember() && !TextUtils.isEmpty(Global.getUserPhoneNumber())) {
      PhonebookSync.insert();
    }
  }
}
