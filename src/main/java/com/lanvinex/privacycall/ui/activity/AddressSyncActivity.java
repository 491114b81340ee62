package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.SyncData;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * <p/>
 * 주소록 싱크 화면
 */
public class AddressSyncActivity extends BaseActivity {

  public static final String TAG = AddressSyncActivity.class.getSimpleName();

  @BindView(R.id.main_progress_wheel)
  ImageView main_progress_wheel;
  @BindView(R.id.progress_wheel)
  ImageView progress_wheel;
  @BindView(R.id.layer_main)
  LinearLayout layer_main;
  @BindView(R.id.layer_sub)
  LinearLayout layer_sub;

  private Animation syncAnimation;
  private boolean isMainPageSync = false;
  private boolean isForceSync = false;
  private CompositeSubscription compositeSubscription;

  /**
   * Shows the sync screen, runs one local phonebook sync and closes itself when that subscription
   * ends.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_address_sync);

    Intent intent = getIntent();
    if (intent != null) {
      // "param_sync_by_main_page" selects the visible layer, the progress wheel and the display
      // time. "param_sync_force" starts a full insert whatever changed.
      isMainPageSync = intent.getBooleanExtra("param_sync_by_main_page", false);
      isForceSync = intent.getBooleanExtra("param_sync_force", false);
    }

    if (isMainPageSync) {
      layer_main.setVisibility(View.VISIBLE);
      layer_sub.setVisibility(View.GONE);
    } else {
      layer_main.setVisibility(View.GONE);
      layer_sub.setVisibility(View.VISIBLE);
    }

    compositeSubscription = new CompositeSubscription();
    syncPhonebook();
    RemoteConfigHelper.getInstance().fetch();

    if (Global.isPatternOrPincode() && RemoteConfigHelper.getInstance().isCallScreenLiteMode()) {
      Global.setCallScreenLiteMode(true);
    }
  }

  @Override protected void clearMemory() {
    if(progress_wheel != null) progress_wheel.clearAnimation();
    if(main_progress_wheel != null) main_progress_wheel.clearAnimation();
    // compositeSubscription is created in onCreate, so this relies on onCreate having run.
    compositeSubscription.unsubscribe();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override public void finish() {
    super.finish();
    overridePendingTransition(0, 0);
  }

  /**
   * Back is ignored while the sync runs; the screen closes only through finish in syncPhonebook.
   */
  @Override public void onBackPressed() {
  }

  private void startAnimation() {
    syncAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sync_animation);
    if (!isMainPageSync) {
      progress_wheel.startAnimation(syncAnimation);
    } else {
      main_progress_wheel.startAnimation(syncAnimation);
    }
  }

  private void syncPhonebook() {
    compositeSubscription.add(PhonebookDBHelper.getInstance().syncPhonebook()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            startAnimation();
          }
        })
        .doOnUnsubscribe(new Action0() {
          @Override public void call() {
            // Unsubscribe follows completion, error or clearMemory, so the first-insert flag is
            // cleared and the screen finishes in every case.
            Prefs.getInstance().putBoolean("pref_first_insert", false);
            finish();
          }
        })
        .filter(new Func1<SyncData, Boolean>() {
          @Override public Boolean call(SyncData syncData) {
            return syncData != null;
          }
        })
        .flatMap(new Func1<SyncData, Observable<Long>>() {
          @Override public Observable<Long> call(SyncData syncData) {
            // Server uploads run only for a certified user. A forced sync always sends the full
            // list; otherwise the same rule as the background sync applies.
            if (Global.getWhisperCertify()) {
              if (isForceSync) {
                Global.startPhoneBookInsert();
              } else {
                if (syncData.updateCount > 0 && syncData.cursorPhoneDBCount > 0) {
                  int insertCount = PhonebookDBHelper.getInstance().getCountPhonebookSyncAdded(syncData.syncTime);
                  LogUtils.v(TAG, "syncPhonebook() insert count:" + insertCount);
                  if (insertCount > 0) {
                    Global.startPhoneBookInsert();
                  } else {
                    Global.startPhoneBookSync();
                  }
                }
              }
            }
            // The timer keeps the screen up for at least 3 seconds from the main page, or 1 second
            // otherwise, after the local sync emits.
            return Observable.timer(isMainPageSync ? 3L : 1L, TimeUnit.SECONDS);
          }
        })
        .subscribe(new Action1<Long>() {
                     @Override public void call(Long aLong) {
                     }
                   }
            , new Action1<Throwable>() {
              @Override public void call(Throwable throwable) {
                LogUtils.v(TAG, "syncPhonebook() onComplete throwable :  " + throwable.getMessage());
              }
            }
            , new Action0() {
              @Override public void call() {
                LogUtils.v(TAG, "syncPhonebook() onComplete ");
              }
            })
    );
  }

}
