package com.lanvinex.privacycall.service.sync;

import com.lanvinex.privacycall.api.body.ReqAddrInsert;
import com.lanvinex.privacycall.api.body.ReqAddrSync;
import com.lanvinex.privacycall.api.model.PhonebookData;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.model.eventbus.PhonebookEvent;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.event.RxBusProvider;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class PhonebookSync {

  public static final String TAG = PhonebookSync.class.getSimpleName();

  /**
   * Uploads every number from the local phonebook, since sync time 0 selects all entries, then
   * stores the server reply locally. Does nothing without a network connection.
   */
  public static void insert() {
    if (Utils.isNetworkConnected()) {
      final long currentTime = Utils.getCurrentTime();
      PhonebookDBHelper.getInstance().getSyncPhoneNumber(0L)
          .filter(new Func1<List<String>, Boolean>() {
            @Override public Boolean call(List<String> phonebooks) {
              return phonebooks != null;
            }
          })
          .concatMap(new Func1<List<String>, Observable<PhonebookData>>() {
            @Override public Observable<PhonebookData> call(List<String> phonebooks) {
              return Global.getRequestApiServer().reqPhonebookInsert(new ReqAddrInsert(Global.getID(), phonebooks));
            }
          })
          .concatMap(new Func1<PhonebookData, Observable<Boolean>>() {
            @Override public Observable<Boolean> call(PhonebookData phonebookData) {
              // The server timestamp is in seconds. The L suffix keeps the multiplication in long
              // arithmetic, so 1500000000 becomes 1500000000000 milliseconds.
              Global.setNTPServerTime(phonebookData.timestamp * 1000L);
              return Observable.just(PhonebookDBHelper.getInstance().updatePhonebookAll(phonebookData));
            }
          })
          .subscribeOn(Schedulers.io())
          .observeOn(Schedulers.newThread())
          .onBackpressureBuffer()
          .doOnCompleted(new Action0() {
            @Override public void call() {
              Global.setPhonebookSyncTime(currentTime);
            }
          })
          .doOnUnsubscribe(new Action0() {
            @Override public void call() {
              // Unsubscribe follows completion and error alike, so the completion event is sent
              // even when the request failed. The sync time advances only on completion, and the
              // saved time was taken before the request started.
              RxBusProvider.getInstance().send(new PhonebookEvent().setSyncServerComplete(true));
            }
          })
          .subscribe(new Action1<Boolean>() {
            @Override public void call(Boolean aBoolean) {
            }
          }, new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
            }
          });
    }
  }

  /**
   * Sends only numbers changed since the last sync time, together with numbers marked for removal,
   * as one request. Zip emits only after both sources have emitted.
   */
  public static void sync() {
    if (Utils.isNetworkConnected()) {
      final long currentTime = Utils.getCurrentTime();
      long syncTime = Global.getPhonebookSyncTime();
      Observable.zip(PhonebookDBHelper.getInstance().getSyncPhoneNumber(syncTime),
          PhonebookDBHelper.getInstance().getSyncRemovePhoneNumber(), new Func2<List<String>, List<String>, ReqAddrSync>() {
            @Override public ReqAddrSync call(List<String> phonebooks, List<String> removePhonebooks) {
              return new ReqAddrSync(Global.getID(), phonebooks, removePhonebooks);
            }
          })
          .concatMap(new Func1<ReqAddrSync, Observable<PhonebookData>>() {
            @Override public Observable<PhonebookData> call(ReqAddrSync reqAddrSync) {
              return Global.getRequestApiServer().reqPhonebookSync(reqAddrSync);
            }
          })
          .subscribeOn(Schedulers.io())
          .observeOn(Schedulers.newThread())
          .onBackpressureBuffer()
          .doOnCompleted(new Action0() {
            @Override public void call() {
              Global.setPhonebookSyncTime(currentTime);
            }
          })
          .doOnUnsubscribe(new Action0() {
            @Override public void call() {
              RxBusProvider.getInstance().send(new PhonebookEvent().setSyncServerComplete(true));
            }
          })
          .subscribe(new Action1<PhonebookData>() {
                       @Override public void call(PhonebookData phonebookData) {
                         // The server timestamp is in seconds and is stored as milliseconds.
                         Global.setNTPServerTime(phonebookData.timestamp * 1000L);
                       }
                     }
              , new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                }
              });
    }
  }
}
