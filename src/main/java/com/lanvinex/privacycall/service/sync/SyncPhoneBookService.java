package com.lanvinex.privacycall.service.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.SyncData;
import com.lanvinex.privacycall.db.helper.BlackListDbHelper;
import com.lanvinex.privacycall.db.helper.CallLogDeleteMemberDbHepler;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.utils.LogUtils;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SyncPhoneBookService extends Service {

  private static final String TAG = SyncPhoneBookService.class.getSimpleName();
  private static volatile boolean isSync;

  @Override public void onCreate() {
    super.onCreate();

  }

  @Nullable @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      // The isSync flag keeps a second start from running another local phonebook sync while one
      // is in progress. It lives only as long as the process, as the sync does.
      boolean isSyncing = isSync;
      if (!isSyncing) {
        try {
          PhonebookDBHelper.getInstance().syncPhonebook()
              .subscribeOn(Schedulers.io())
              .observeOn(Schedulers.newThread())
              .doOnSubscribe(new Action0() {
                @Override public void call() {
                  // The flag is set on subscribe and cleared on unsubscribe, which also follows
                  // error or completion.
                  isSync = true;
                }
              })
              .doOnUnsubscribe(new Action0() {
                @Override public void call() {
                  isSync = false;
                }
              })
              .flatMap(new Func1<SyncData, Observable<SyncData>>() {
                // Blacklist and deleted-call-log data are synced against the phonebook after each
                // pass, on the background thread, before the result is handled.
                @Override public Observable<SyncData> call(SyncData syncData) {
                  BlackListDbHelper.getInstance().syncPhoneBook();
                  CallLogDeleteMemberDbHepler.getInstance().syncPhoneBook();
                  return Observable.just(syncData);
                }
              })
              .subscribe(new Action1<SyncData>() {
                          @Override public void call(SyncData syncData) {
                            // A server upload starts only when something changed, the device
                            // phonebook is not empty and the user is registered. Entries added
                            // since syncTime select a full insert; otherwise an incremental sync
                            // runs.
                            if (syncData.updateCount > 0 && syncData.cursorPhoneDBCount > 0 && Global.getRegistMember()) {
                              int insertCount = PhonebookDBHelper.getInstance().getCountPhonebookSyncAdded(syncData.syncTime);
                              if (insertCount > 0) {
                                Global.startPhoneBookInsert();
                              } else {
                                Global.startPhoneBookSync();
                              }
                            }
                            if (Global.isDevelopMode()) {
                              DateTimeFormatter fmt = DateTimeFormat.forPattern("HH:mm:ss");
                              LogUtils.logFile("PhoneBookSyncReceiver 주소록 싱크 시간 : " + fmt.print(System.currentTimeMillis()), "phone_sync");
                            }
                          }
                        }, new Action1<Throwable>() {
                          @Override public void call(Throwable throwable) {
                          }
                        }
                  , new Action0() {
                    @Override public void call() {
                    }
                  });
        } catch (Exception e) {
        }
      }
    }
    // The system does not recreate this service after it is killed unless start requests are
    // pending.
    return START_NOT_STICKY;
  }


}
