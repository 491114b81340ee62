/*
 * Shows a floating log panel above other apps and feeds it LogInfo entries sent from anywhere in
 * the process. onCreate sets the window parameters, builds the LogViewHelper, adds its view, and
 * only then creates the subject, so entries flow once the panel exists. Each entry passed to the
 * static sendLogInfo goes to LogUtils.logFile on an io thread and is then added to the panel on
 * the main thread. The panel's buttons and drag bar call back into onClick and onTouch, and
 * onDestroy ends the stream before removing the view.
 */
package com.lanvinex.privacycall.ui.log.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.model.LogInfo;
import com.lanvinex.privacycall.ui.log.widget.LogViewHelper;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class LogService extends Service implements View.OnClickListener, View.OnTouchListener {
    /**
     * Static so sendLogInfo can reach it without an instance; it is null until initSubject runs,
     * and entries sent before that are dropped.
     */
    private static BehaviorSubject<LogInfo> logSubject;
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;

    /**
     * Set true only when a start intent carries extras, and set false in onDestroy.
     */
    public static boolean isLogServiceAlive = false;
    private int originY;
    private int deltaY;

    private CompositeSubscription subscription;
    private LogViewHelper logViewHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        initWindow();
        initLogView();
        addView();
        initSubject();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            isLogServiceAlive = true;
            boolean isStart = intent.getExtras().getBoolean("log_service_status", false);
            // A start intent whose extras lack the flag, or carry false, stops the service; an
            // intent with no extras leaves it running without touching the flag.
            if (isStart == false) {
                this.stopSelf();
            }
        }
        return Service.START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isLogServiceAlive = false;
        // Unsubscribing before release keeps a late entry from reaching a helper whose views are
        // being removed and unbound.
        subscription.unsubscribe();
        release();
    }

    // region Initializer
    public void initSubject() {
        subscription = new CompositeSubscription();
        logSubject = BehaviorSubject.create();

        // Buffers entries instead of failing when the main thread falls behind; the null check
        // runs on the thread that called sendLogInfo, before the hop to io.
        subscription.add(logSubject.onBackpressureBuffer()
                .filter(new Func1<LogInfo, Boolean>() {
                    @Override
                    public Boolean call(LogInfo logInfo) {
                        return logViewHelper != null;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<LogInfo, LogInfo>() {
                    @Override
                    public LogInfo call(LogInfo logInfo) {
                        LogUtils.logFile(logInfo, "loginfo");
                        return logInfo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LogInfo>() {
                    @Override
                    public void call(LogInfo logInfo) {
                        logViewHelper.addItem(logInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    public void initWindow() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; // 세로
        // A system-level overlay window type, so the panel shows above other apps.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.TOP | Gravity.START; // 기준 x,y 좌표를 왼쪽상단으로 사용
        layoutParams.x = 0;
        layoutParams.y = 0;

        // 현재창은 포커스를 받지 않으며, 외부영역의 터치 이벤트는 아래 윈도우로 전달한다.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void initLogView() {
        logViewHelper = new LogViewHelper(this, this, this);

        LinearLayout.LayoutParams logRecycleViewLayout_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(300.0F));
        logViewHelper.setLogRecycleViewLayoutParam(logRecycleViewLayout_param);
    }

    public void addView() {
        // Skips adding when the window setup or the helper view is missing; release later removes
        // this same view.
        if (windowManager != null && layoutParams != null && logViewHelper.getLogView() != null) {
            windowManager.addView(logViewHelper.getLogView(), layoutParams);
        }
    }
    // endregion

    // region Listener
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show:
                visiblityLogView();
                break;
            case R.id.stop:
                this.stopSelf();
                break;
            default:
                break;
        }
    }

    public void release() {
        if (windowManager != null && logViewHelper != null && logViewHelper.getLogView() != null) {
            windowManager.removeView(logViewHelper.getLogView());
            // The view leaves the window first, then its references are cleared and the bindings
            // undone; nulling the helper makes a second release do nothing.
            ViewUnbindHelper.unbindReferences(logViewHelper.getLogView());
            logViewHelper.releaseResource();
            logViewHelper = null;
        }
    }

    public void visiblityLogView() {
        if (logViewHelper != null) {
            logViewHelper.visibilityLogView();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Consumes the event without moving anything when the window is not ready.
        if (windowManager == null || layoutParams == null || logViewHelper.getLogView() == null) {
            return true;
        }

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The new top offset works out to the raw finger Y minus 90, whatever originY
                // holds: with rawY 400.7 and originY 100, deltaY is 300 and y becomes 310. Moves
                // of 5 pixels or less are ignored, which keeps a tap from jittering the panel.
                deltaY = (int) (motionEvent.getRawY() - originY);
                if (Math.abs(deltaY) > 5) {
                    layoutParams.y = originY + deltaY - 90;
                    windowManager.updateViewLayout(logViewHelper.getLogView(), layoutParams);
                }
                break;
            default:
                break;
        }
        // Always returns true so the drag bar keeps receiving the move events that follow.
        return true;
    }

    /**
     * Synchronized on the class so concurrent callers never call onNext at the same time, since a
     * subject's emissions must be serialized.
     */
    public static synchronized void sendLogInfo(LogInfo logInfo) {
        LogUtils.v("DEBUG290", "sendLogInfo  isLogServiceAlive: " + isLogServiceAlive + ", logSubject : " + logSubject);
        if (logSubject != null) {
            logSubject.onNext(logInfo);
        }
    }
    // endregion
}
