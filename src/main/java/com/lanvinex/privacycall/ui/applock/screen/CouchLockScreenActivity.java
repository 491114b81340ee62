/*
 * Full-screen lock activity that builds an AppLockView in code and places it inside the bound
 * parent layout, receiving the user's input results through AppLockViewEventListener. A correct
 * input clears isFail and finishes; a wrong one increments tryResolveCount and has the view show
 * its wrong-password state. Back opens the home screen and finishes, and a home key press seen
 * through the close-system-dialogs broadcast also finishes. When clearMemory runs, release
 * detaches the views and then sends one resolve statistic on an IO thread built from those
 * counters and the view's fingerprint results.
 */
package com.lanvinex.privacycall.ui.applock.screen;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.applock.listener.AppLockViewEventListener;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.widget.view.applock.AppLockView;
import com.lanvinex.privacycall.ui.widget.view.fitssytemwindows.FitsSystemWindowsFrameLayout2;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import rx.Completable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CouchLockScreenActivity extends BaseActivity implements AppLockViewEventListener {

  // UI =======================================
  @BindView(R.id.app_lock_parent_view) FitsSystemWindowsFrameLayout2 app_lock_parent_view;

  private KeyEventReceiver keyEventReceiver;
  AppLockView appLockView;
  /**
   * Starts true and only becomes false on a correct input, so closing by back or home is reported
   * as unresolved.
   */
  private boolean isFail = true;
  /**
   * Counts wrong inputs only; a correct input does not increment it.
   */
  private int tryResolveCount = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_couch_lock);
    initLayout();
    registerKeyEventReceiver();
    LogUtils.v("DEBUG400", "CouchLockScreenActivity onCreate");
  }

  public void initLayout() {
    // VERSION_CODES.LOLLIPOP (21보다 같거나 큰경우)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      //=======================================================================================
      // CLEAR FLAG TRANSLUCENT STATUS FLAG
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

      // ADD FLAG STATUS BAR COLOR
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      // FINALLY CHANGE THE STATUS BAR COLOR
      window.setStatusBarColor(0x00000000);
      //=======================================================================================
    }

    // The component passed to the view is this activity itself.
    appLockView = new AppLockView(this, new ComponentName(getPackageName(), getClass().getName()));
    appLockView.hideLockerHeaderView();
    appLockView.setFitsSystemWindows(true);
    appLockView.setOnAppLockViewEventListener(this);
    app_lock_parent_view.addView(appLockView);

    // Both counters are reset each time the layout is built, so statistics cover only this
    // screen's attempts.
    tryResolveCount = 0;
    isFail = true;
  }

  @Override
  protected void clearMemory() {
    release();
    unRegisterKeyEventReceiver();
  }

  public void release() {

    // The fingerprint results are read into finals before the view reference is dropped below,
    // because the statistics action runs later on another thread.
    final boolean fingerSuccess = appLockView.getIsFingerPrintSuccess();
    final int fingerTryCnt = appLockView.getFingerPrintTryCnt();
    if (appLockView != null && app_lock_parent_view != null) {
      ViewUnbindHelper.unbindReferences(app_lock_parent_view);
      appLockView = null;
      app_lock_parent_view = null;
    }

    Completable.fromAction(new Action0() {
      @Override
      public void call() {
        // isFail and tryResolveCount are read from the fields when the action runs; two wrong
        // inputs then a correct one report resolved true with 2 tries.
        StatisticsUtils.sendResolveAppLock(!isFail, tryResolveCount, fingerSuccess, fingerTryCnt, getPackageName());
      }
    }).subscribeOn(Schedulers.io()).subscribe();
  }

  @Override
  public void onTouchBackKey() {
    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
    homeIntent.addCategory(Intent.CATEGORY_HOME);
    // NEW_TASK is needed to start the home activity as its own task.
    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(homeIntent);
    finish();
  }

  @Override
  public void finish() {
    super.finish();
    // Plays no opening animation and R.anim.act_close_exit for the closing one.
    overridePendingTransition(0, R.anim.act_close_exit);
    LogUtils.v("DEBUG400", "CouchLockScreenActivity finish");
  }

  @Override
  public void inputSecureResult(boolean isSucess, int userSelection_1, int userSelection_2) {
    LogUtils.v("DEBUG400", "isSucess : " + isSucess);
    if (isSucess) {
      isFail = false;
      finish();
    } else {
      tryResolveCount++;
      // The view may already be gone after release, so the wrong-password call is skipped then.
      if (appLockView != null) {
        appLockView.wrongPassword();
      }
    }
  }

  // ===========================================================================================
  // BroadCast
  // ===========================================================================================
  public void registerKeyEventReceiver() {
    keyEventReceiver = new KeyEventReceiver();
    registerReceiver(keyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
  }

  public void unRegisterKeyEventReceiver() {
    if (keyEventReceiver != null) {
      unregisterReceiver(keyEventReceiver);
    }
  }

  class KeyEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String reason = null;
      String action = intent.getAction();
      if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
        reason = intent.getStringExtra("reason");
        if (!TextUtils.isEmpty(reason)) {
          // Only the home key finishes this screen; unlike AppLockEmptyActivity, the recent-apps
          // reason is ignored here.
          if (reason.equals("homekey")) {
            finish();
          }
        }
      }
    }
  }
}
