/*
 * Draws system overlay windows around a phone call: a draggable floating button while a call is
 * dialing or in progress, and a memo and action popup when the call ends or the button is tapped.
 * Each start command is queued to a background handler thread, which reads the call state from the
 * intent and picks which overlay to show. Views are added and removed on the UI thread. A second,
 * main-thread handler runs the delayed auto-close, collapse and stop requests. Memos go to the
 * call memo database, block and spam actions go to the blacklist, and usage flags gathered along
 * the way are reported from onDestroy when a stop asks for them.
 */
package com.lanvinex.privacycall.service;

import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.db.BlackListDB;
import com.lanvinex.privacycall.db.helper.BlackListDbHelper;
import com.lanvinex.privacycall.db.helper.CallMemoDBHelper;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.ui.activity.CallMemoListActivity;
import com.lanvinex.privacycall.ui.activity.PopupChatActivity;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.ReportSpamPopup;
import com.lanvinex.privacycall.utils.ActivityStack;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.facebook.appevents.AppEventsLogger;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The service is its own click listener for the popup buttons, its own text watcher for the memo
 * field, and its own touch listener for dragging both the floating logo and the popup.
 */
public class CallEndingService extends Service implements View.OnClickListener, TextWatcher, View.OnTouchListener {

    public static final String TAG = CallEndingService.class.getSimpleName();

    /**
     * Intent actions handled in ServiceHandler. A state change carries the number, start and end
     * times, and the incoming and ended flags. The incoming-call action stashes any typed memo and
     * stops the service without sending statistics.
     */
    public static final String ACTION_CALL_ENDING_STATE_CHANGE      = "com.lanvinex.privacycall.CALL_ENDING_STATE_CHANGE";
    public static final String ACTION_CALL_ENDING_START_INCOMING_CALL= "com.lanvinex.privacycall.CALL_ENDING_START_INCOMING_CALL";

    /**
     * Message codes handled only by WeakHandler. Auto-close is conditional, collapse folds the
     * popup back into the floating button, and the two close codes both stop the service but
     * differ in whether statistics are sent.
     */
    private static final int MESSAGE_AUTO_CLOSE_ENDING_POPUP = 1000;
    private static final int MESSAGE_FORCE_CLOSE_ENDING_POPUP= 1001;
    private static final int MESSAGE_WITHOUT_SATA_CLOSE_ENDING_POPUP = 1002;
    private static final int MESSAGE_ACTION_COLLAPSE = 1003;

    /**
     * Follow-up step passed to confirmSaveCallMemoPopup, run after the user answers the save
     * question. NONE falls through to a forced close.
     */
    private static final int ACTION_TYPE_NONE = 0;
    private static final int ACTION_TYPE_CALLING = 1;
    private static final int ACTION_TYPE_SMS = 2;
    private static final int ACTION_TYPE_COLLAPSE = 3;

    /**
     * Delay in milliseconds before an auto-close message fires. Each time it is scheduled, any
     * pending auto-close message is removed first, so the 5 s window restarts.
     */
    private static final long TIME_AUTO_CLOSE = 5000;

    /**
     * Holds the delayed floating-button subscriptions. After unsubscribe() is called on it, RxJava
     * 1 unsubscribes anything added later at once, so a delayed show requested after that point
     * never runs.
     */
    private CompositeSubscription subscription = new CompositeSubscription();

    /**
     * Smallest y allowed for either overlay. For example, if 64 dp converts to 192 px and the
     * status bar is 72 px tall, the overlays can be dragged no higher than 120 px.
     */
    private int MARGIN_STATUSBAR_TOP;
    private int mTouchSlop;

    /**
     * Handler on the background HandlerThread. It receives every start intent, so call-state
     * parsing and database reads stay off the main thread.
     */
    private ServiceHandler mServiceHandler;
    private Looper mServiceLooper;

    private LayoutInflater inflater;
    private WindowManager windowManager;

    private CustomPopup popupConfirmSave;

    /**
     * Overlay roots and the popup's child views. Popup children are looked up once in
     * initLayoutPopup and stay valid until removeViewPopup nulls viewPopup.
     */
    private View viewFloating;
    private View viewFloatingGuide;
    private View viewPopup;
    private EditText etMemo;
    private View layoutMenu;
    private View layoutMemo;
    private View layoutUnknown;
    private View layoutKnown;
    private TextView tvBlock;
    private View ibSave;
    private ImageButton ibClose;
    private View ibCall;
    private View ibSms;

    private View ibAddContact;
    private View ibSpam;
    private View ibBlock;

    /**
     * Window parameters for each overlay. The popup and floating ones are cleared on removal and
     * rebuilt on the next add. The drag code in onTouch changes x and y in place.
     */
    private WindowManager.LayoutParams paramsFloating;
    private WindowManager.LayoutParams paramsFloatingGuide;
    private WindowManager.LayoutParams paramsPopup;
    private WindowManager.LayoutParams paramsReportSpam;

    /**
     * True only while the matching view is attached to the window manager. The add methods use
     * them to choose between addView and updateViewLayout, and the remove methods use them to
     * avoid removing a view that was never attached.
     */
    private boolean isAddFloating;
    private boolean isAddFloatingGuide;
    private boolean isAddPopup;
    private ReportSpamPopup reportPopupView;
    /**
     * When true, an auto-close message does nothing. Most user interaction sets it, and actions
     * that restart the 5 s timer clear it.
     */
    private boolean isCancelAutoClose;
    /**
     * Memo input mode makes the popup focusable and forces the soft keyboard visible. It also
     * makes a later state change refresh the popup in place instead of re-adding it.
     */
    private boolean isInputMemo;
    /**
     * Copied from the last accepted state-change intent. It separates the in-call branches
     * (collapse to the floating button) from the after-call branches (stop the service).
     */
    private boolean isEndCall;
    private boolean isIncomingCall;

    /**
     * Set once a non-empty memo is saved. onDestroy reads it to show the one-time memo guide.
     */
    private boolean isSavedMemo;

    /**
     * number changes only when a state change carries a usable number that is neither empty nor
     * "anonymous". phoneNumber is overwritten by every state change and is the key used for
     * blacklist lookups and inserts.
     */
    private String number;
    private String phoneNumber;
    /**
     * Call start and end times taken from the intent extras. startDate is stored with each saved
     * memo.
     */
    private long startDate;
    private long endDate;

    /**
     * Contact looked up for number, or null when the number is not in the phonebook. Null selects
     * the unknown layout and a contact id of 0 when saving memos.
     */
    private Phonebook phonebook;

    // For Statistics
    private boolean isSendStatData = false;

    /**
     * Usage flags set by individual buttons and gestures and passed together to StatisticsUtils in
     * onDestroy, but only when isSendStatData was set by a force-close or a successful auto-close.
     */
    private boolean stat_fm_close_btn = false;
    private boolean stat_fm_use_btn = false;
    private boolean stat_ing_close_btn = false;
    private boolean stat_ing_min_btn = false;
    private boolean stat_ing_save_memo = false;

    private int stat_end_close_type = 0;    // Enum { 1:x, 2:전화, 3:메시지 }
    private boolean stat_end_save_memo = false;
    private boolean stat_end_add_contact = false;
    private boolean stat_end_report_spam = false;
    private boolean stat_end_action_call = false;
    private boolean stat_end_action_sms = false;

    private boolean stat_user_blacklist = false;
    // For Statistics

    // CallEndingService에서만 사용함
    private CustomPopup guidePopup;

    /**
     * Created with the service object, so it runs on the looper of the thread that builds the
     * service. It holds the service only weakly, so pending delayed messages do not keep a
     * destroyed service alive.
     */
    private WeakHandler weakHandler = new WeakHandler(this);

    @Override
    public void onCreate() {
        // Start up the thread running the service.  Note that we create a
        // separate thread because the service normally runs in the process's
        // main thread, which we don't want to block.  We also make it
        // background priority so CPU-intensive work will not disrupt our UI.
        HandlerThread thread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper, which blocks until the thread's looper
        // exists.
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);

        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);

        // 스와이프 최소 이동 거리
        mTouchSlop = ViewConfiguration.get(getApplicationContext()).getScaledTouchSlop();

        // 상단 여백 (상태바 높이 제외)
        MARGIN_STATUSBAR_TOP = Utils.dpToPx(64) - Utils.getStatusBarHeight();

        // Resets the usage flags to false and the close type to 0.
        initStatVariable();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start the service, not bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Forwards the intent to the background handler. startId is attached but never read there.
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        mServiceHandler.sendMessage(msg);

        // A sticky service may be restarted with a null intent, which ServiceHandler ignores.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 통화메모를 저장했다면 안내메시지를 띄운다
        if (isSavedMemo && !Global.getCallingMemoGuide()) {
            // The guide is shown once per install: the flag is set right after the first display
            // and checked on every later destroy.
            showPopupMemoGuide();

            // 이후에는 노출하지 않는다
            Global.setCallingMemoGuide(true);
        }

        // For Statistics
        if (isSendStatData) {
            // Only stops that went through MESSAGE_FORCE_CLOSE_ENDING_POPUP or a successful
            // auto-close reach here. Stops triggered by an incoming call skip all reporting.
            StatisticsUtils.sendCallending(PrivacyCall.getAppContext(), Global.getCallingMemoEnable(),
                    stat_fm_close_btn, stat_fm_use_btn, stat_ing_close_btn, stat_ing_min_btn, stat_ing_save_memo,
                    stat_end_close_type, stat_end_save_memo, stat_end_add_contact, stat_end_report_spam,
                    stat_end_action_call, stat_end_action_sms, stat_user_blacklist, isIncomingCall);

            // Outgoing calls log the memo outcome to three analytics back ends, and incoming calls
            // post a help notification instead.
            if (!isIncomingCall) {
                //analytics
                String msg;

                // A memo saved after the call takes priority over one typed during the call.
                // stat_ing_save_memo is also set by any typing during the call, not only by a
                // save.
                if (stat_end_save_memo) {
                    msg = "메모입력(통화 후)";
                } else {
                    if (stat_ing_save_memo) {
                        msg = "메모입력(발신 중, 통화 중)";
                    } else {
                        msg = "입력 안함";
                    }
                }

                AnalyticsHelper.getInstance().logEvent("* (발신) 통화종료화면", msg, "");

                //facebook
                AppEventsLogger logger = AppEventsLogger.newLogger(PrivacyCall.getAppContext());
                // Both loggers below use the same test: any memo activity during or after the call
                // counts as entered.
                if (!stat_ing_save_memo && !stat_end_save_memo) {
                    logger.logEvent("v324_발신중_메모_입력안함");
                } else {
                    logger.logEvent("v324_발신중_메모_입력함");
                }

                //apps flayer
                String localCountry = Utils.getSimLocale().toString();
                Map<String, Object> eventValue = new LinkedHashMap<String, Object>();
                eventValue.put("Country", localCountry);

                if (!stat_ing_save_memo && !stat_end_save_memo) {
                    AppsFlyerLib.getInstance().trackEvent(PrivacyCall.getAppContext(), "v324_발신중_메모_입력안함", eventValue);
                } else {
                    AppsFlyerLib.getInstance().trackEvent(PrivacyCall.getAppContext(), "v324_발신중_메모_입력함", eventValue);
                }


            } else {
                // 수신일 경우 도움말 노티피케이션을 띄운다
                setHelpGuideNotification();
            }


        }
        // for statistics

        // 모든 리소스를 해제한다
        subscription.unsubscribe();
        // Clears pending auto-close and collapse messages so none reach a service that is shutting
        // down, before the views they would touch are removed.
        weakHandler.removeCallbacksAndMessages(null);
        removeAllView();
        // Ends the background thread. Intents still queued on ServiceHandler are discarded.
        mServiceLooper.quit();
    }

    /**
     * Attaches the popup at the last saved position, or only refreshes its layout if it is already
     * attached. It does nothing when initLayoutPopup has not yet produced viewPopup. Any window
     * manager failure is swallowed and leaves isAddPopup unchanged.
     */
    private void addViewPopup() {
        if (windowManager == null) {
            windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        }

        try {
            if (viewPopup != null) {
                if (!isAddPopup) {
                    if (paramsPopup == null) {
                        paramsPopup = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                                PixelFormat.TRANSLUCENT);
                    }
                    paramsPopup.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    // In memo input mode the window must be focusable to accept typing. Otherwise
                    // it is not focusable and passes outside touches through, so the phone app
                    // underneath stays usable.
                    paramsPopup.flags = isMemoInputMode() ? WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            : (
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    );
                    // Keeps the keyboard shown and resizes the window while editing. Otherwise the
                    // keyboard stays hidden.
                    paramsPopup.softInputMode = isMemoInputMode() ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;

                    paramsPopup.gravity = Gravity.TOP | Gravity.START;
                    // A negative stored x means no position has been saved yet. The popup is then
                    // placed flush right: for example, a 1080 px screen and a 300 px minimum width
                    // give x = 780, with y at the status bar margin.
                    if (Global.getCallingMemoLastPosX() < 0) {
                        int posX = Global.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.call_ending_menu_min_width);
                        Global.setCallingMemoLastPosX(posX);
                        Global.setCallingMemoLastPosY(MARGIN_STATUSBAR_TOP);
                    }
                    paramsPopup.x = Global.getCallingMemoLastPosX();
                    paramsPopup.y = Global.getCallingMemoLastPosY();

                    // TYPE_SYSTEM_ERROR places the overlay above other apps, including the in-call
                    // screen.
                    windowManager.addView(viewPopup, paramsPopup);
                } else {
                    updateViewPopup();
                }
                // Set whether the view was just added or only updated. It is not set if addView
                // threw.
                isAddPopup = true;
            }
        } catch (Exception e) { /* ignore */ }
    }

    /**
     * Same pattern as addViewFloating for the popup, but without focus handling, because the
     * floating button never takes text input.
     */
    private void addViewFloating() {
        if (windowManager == null) {
            windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        }

        try {
            if (!isAddFloating) {
                if (paramsFloating == null) {
                    paramsFloating = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                            PixelFormat.TRANSLUCENT);
                }
                // Seeds the shared saved position with the logo width instead of the popup width,
                // so the floating button also starts flush right.
                if (Global.getCallingMemoLastPosX() < 0
                        ) {
                    int posX = Global.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.call_ending_menu_logo_width);
                    Global.setCallingMemoLastPosX(posX);
                    Global.setCallingMemoLastPosY(MARGIN_STATUSBAR_TOP);
                }
                paramsFloating.gravity = Gravity.TOP | Gravity.START;
                paramsFloating.x = Global.getCallingMemoLastPosX();
                paramsFloating.y = Global.getCallingMemoLastPosY();

                // The floating button and the popup read and write the same saved position, so
                // each appears where the other was last dropped.
                windowManager.addView(viewFloating, paramsFloating);
            } else {
                windowManager.updateViewLayout(viewFloating, paramsFloating);
            }
            isAddFloating = true;

        } catch (Exception e) { /* ignore */ }
    }

    /**
     * The guide bubble is anchored top-end at fixed dimension offsets rather than the saved
     * position. It still seeds the saved position when none exists.
     */
    private void addViewFloatingGuide() {
        if (windowManager == null) {
            windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        }

        try {
            if (!isAddFloatingGuide) {
                if (paramsFloatingGuide == null) {
                    paramsFloatingGuide = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                            PixelFormat.TRANSLUCENT);
                }
                if (Global.getCallingMemoLastPosX() < 0) {
                    int posX = Global.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.call_ending_menu_logo_width);
                    Global.setCallingMemoLastPosX(posX);
                    Global.setCallingMemoLastPosY(MARGIN_STATUSBAR_TOP);
                }
                // With END gravity, x is measured from the right edge.
                paramsFloatingGuide.gravity = Gravity.TOP | Gravity.END;
                paramsFloatingGuide.x = getResources().getDimensionPixelSize(R.dimen.call_ending_floating_guide_margin_right);
                paramsFloatingGuide.y = getResources().getDimensionPixelSize(R.dimen.call_ending_floating_guide_margin_top);

                windowManager.addView(viewFloatingGuide, paramsFloatingGuide);
            } else {
                windowManager.updateViewLayout(viewFloatingGuide, paramsFloatingGuide);
            }
            isAddFloatingGuide = true;

        } catch (Exception e) { /* ignore */ }
    }

    /**
     * Adds the full-screen spam report overlay. There is no added flag for it, so each call
     * creates a new ReportSpamPopup before coming here.
     */
    private void addViewReportSpam() {
        if (windowManager == null) {
            windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        }

        try {
            if (reportPopupView != null) {
                if (paramsReportSpam == null) {
                    paramsReportSpam = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                            PixelFormat.TRANSLUCENT);
                    paramsReportSpam.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    paramsReportSpam.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
                }
                windowManager.addView(reportPopupView, paramsReportSpam);
            }
        } catch (Exception e) { /* ignore */ }
    }

    private void removeViewPopup() {
        if (windowManager != null) {
            if (etMemo != null) {
                // Hides the keyboard before the view goes away, so it is not left open over other
                // apps.
                Utils.hideSoftKeyboard(etMemo);
            }
            try {
                if (isAddPopup && viewPopup != null) {
                    windowManager.removeView(viewPopup);
                }
            } catch (Exception e) { /* ignore */ } finally {
                // The finally block resets state even if removeView throws, so the next show
                // inflates a new view and builds new params.
                ViewUnbindHelper.unbindReferences(viewPopup);
                isAddPopup = false;
                viewPopup = null;
                paramsPopup = null;
            }
        }
    }

    private void removeViewFloating() {
        if (windowManager != null) {
            try {
                if (isAddFloating && viewFloating != null) {
                    windowManager.removeView(viewFloating);
                }
            } catch (Exception e) { /* ignore */ } finally {
                // Same reset as removeViewPopup. Nulling viewFloating makes initLayoutFloating
                // inflate again next time.
                ViewUnbindHelper.unbindReferences(viewFloating);
                isAddFloating = false;
                viewFloating = null;
                paramsFloating = null;
            }
        }
    }

    private void removeViewFloatingGuide() {
        if (windowManager != null) {
            try {
                if (isAddFloatingGuide && viewFloatingGuide != null) {
                    windowManager.removeView(viewFloatingGuide);
                }
            } catch (Exception e) { /* ignore */ } finally {
                // Unlike the other two, the guide view's references are not unbound, only dropped.
                isAddFloatingGuide = false;
                viewFloatingGuide = null;
                paramsFloatingGuide = null;
            }
        }
    }

    /**
     * Pushes the drag-updated paramsFloating to the window. Errors are ignored.
     */
    private void updateViewFloating() {
        if (windowManager != null) {
            try {
                if (viewFloating != null) {
                    windowManager.updateViewLayout(viewFloating, paramsFloating);
                }
            } catch (Exception e) { /* ignore */ }
        }
    }

    private void removeViewReportSpam() {
        if (windowManager != null) {
            try {
                if (reportPopupView != null) {
                    // Removal is tried whenever a report view exists, because its attachment is
                    // not tracked.
                    windowManager.removeView(reportPopupView);
                }
            } catch (Exception e) { /* ignore */ } finally {
                reportPopupView = null;
            }
        }
    }

    /**
     * Pushes the current paramsPopup to the window, for drags and for changes in memo mode.
     */
    private void updateViewPopup() {
        if (windowManager != null) {
            try {
                if (viewPopup != null) {
                    windowManager.updateViewLayout(viewPopup, paramsPopup);
                }
            } catch (Exception e) { /* ignore */ }
        }
    }

    /**
     * Detaches every overlay and clears its state. Both onDestroy and showCallingFloating use it.
     */
    private void removeAllView() {
        removeViewPopup();
        removeViewFloating();
        removeViewFloatingGuide();
        removeViewReportSpam();
    }

    //for statistics
    private void initStatVariable(){
        stat_ing_close_btn = false;
        stat_fm_use_btn = false;
        stat_fm_close_btn = false;
        stat_ing_save_memo = false;
        stat_ing_min_btn = false;
        stat_end_close_type = 0;
        stat_end_report_spam = false;
        stat_end_add_contact = false;
        stat_end_save_memo = false;
        stat_user_blacklist = false;    // 통화종료 시 스팸차단 통계를 위해 별도로 뺌
        stat_end_action_sms = false;
        stat_end_action_call = false;
    }
    //for statistics

    private void initLayoutFloating() {
        // Inflates only when no view exists. After removeViewFloating nulls it, the next call
        // builds a new one.
        if (viewFloating == null) {
            if (inflater == null) {
                inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            viewFloating = inflater.inflate(R.layout.callending_floating, null);

            ImageButton ibLogo = (ImageButton)viewFloating.findViewById(R.id.logo);
            // The logo uses the service's onTouch both for dragging and for tap detection, which
            // opens the popup.
            ibLogo.setOnTouchListener(this);

            ImageButton ibClose = (ImageButton)viewFloating.findViewById(R.id.close);
            ibClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // stats for statistics
                    stat_fm_close_btn = true;

                    // Closing the floating button stops the service and sends statistics.
                    weakHandler.sendEmptyMessage(MESSAGE_FORCE_CLOSE_ENDING_POPUP);
                }
            });
        }
    }

    private void initLayoutFloatingGuide() {
        if (viewFloatingGuide == null) {
            if (inflater == null) {
                inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            viewFloatingGuide = inflater.inflate(R.layout.callending_floating_guide, null);

            TextView tvGuide = (TextView)viewFloatingGuide.findViewById(R.id.text);
            tvGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the guide text only dismisses the guide and leaves the floating
                    // button in place.
                    removeViewFloatingGuide();
                }
            });
        }
    }

    /**
     * Inflates the popup and wires its children once. The layout has both a known-contact and an
     * unknown-contact section, and updateScreenPopup picks one of them.
     */
    private void initLayoutPopup() {
        if (viewPopup == null) {
            if (inflater == null) {
                inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            viewPopup = inflater.inflate(R.layout.callending_popup, null);

            etMemo = (EditText)viewPopup.findViewById(R.id.memo);
            tvBlock = (TextView)viewPopup.findViewById(R.id.menu_block_text);
            ibSave =  viewPopup.findViewById(R.id.save);
            ibClose =  (ImageButton)viewPopup.findViewById(R.id.close);

            ibCall =  viewPopup.findViewById(R.id.menu_call);
            ibSms =  viewPopup.findViewById(R.id.menu_sms);
            ibAddContact =  viewPopup.findViewById(R.id.menu_add);
            ibSpam =  viewPopup.findViewById(R.id.menu_spam);
            ibBlock =  viewPopup.findViewById(R.id.menu_block);

            layoutMenu = viewPopup.findViewById(R.id.menu_layout);
            layoutMemo = viewPopup.findViewById(R.id.memo_main_layout);
            layoutUnknown = viewPopup.findViewById(R.id.unknown_layout);
            layoutKnown = viewPopup.findViewById(R.id.known_layout);

            // Both the root and the memo header accept touches. Only the memo_main_layout id is
            // dragged in onTouch.
            viewPopup.setOnTouchListener(this);
            layoutMemo.setOnTouchListener(this);

            etMemo.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back while typing leaves memo input mode and then acts like the close
                    // button, including its save confirmation.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
                        setMemoInputMode(false);
                        ibClose.performClick();
                        return true;
                    }
                    return false;
                }
            });
            etMemo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap on the memo field switches the popup into focusable input
                    // mode. Later taps are normal edit taps.
                    if (!isMemoInputMode()) {
                        setCancelAutoClose(true);
                        setMemoInputMode(true);
                        updateScreenPopup();
                        updateLayoutParams();
                    }
                }
            });
            // The service's onTextChanged shows or hides the save button and cancels the
            // auto-close on every edit.
            etMemo.addTextChangedListener(this);
            ibSave.setOnClickListener(this);

            ibCall.setOnClickListener(this);
            ibSms.setOnClickListener(this);
            ibSpam.setOnClickListener(this);
            ibBlock.setOnClickListener(this);
            ibAddContact.setOnClickListener(this);
            ibClose.setOnClickListener(this);

        }
    }

    /**
     * Refreshes popup content from the current state: the hint icon, which sections are visible,
     * the save button, and the block toggle read fresh from the blacklist.
     */
    private void updateScreenPopup() {
        // 입력창 힌트에 아이콘을 붙인다
        Drawable hintIcon = getResources().getDrawable(R.drawable.write_icon);
        etMemo.setHint(Utils.makeSpannableDrawableStringCenterVertical(getString(R.string.callending_memo_hint), hintIcon));

        // The call, SMS, contact, spam and block menu appears only after the call ends, and only
        // when the ending screen is enabled for this number.
        layoutMenu.setVisibility(isEndCall && isEnableCallEnding() ? View.VISIBLE : View.GONE);
        boolean isUnknown = phonebook == null;
        layoutUnknown.setVisibility(isUnknown ? View.VISIBLE : View.GONE);
        layoutKnown.setVisibility(!isUnknown ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the save button's space, so the layout does not shift
        // while typing.
        ibSave.setVisibility(etMemo.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);

        // 차단
        boolean isBlock = BlackListDbHelper.getInstance().isBlackListPhoneNuber(phoneNumber);
        // Selected state and label both follow the current blacklist status, so the button toggles
        // between block and unblock.
        ibBlock.setSelected(isBlock);
        tvBlock.setText(isBlock ? R.string.callending_menu_unblock : R.string.callending_menu_block);
    }

    /**
     * Applies the focus and keyboard settings for the current memo mode to an attached popup. It
     * does nothing if the popup params were never built.
     */
    private void updateLayoutParams() {
        if (paramsPopup != null) {
            paramsPopup.flags = isMemoInputMode() ? WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    : (
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            );
            paramsPopup.softInputMode = isMemoInputMode() ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
            updateViewPopup();
        }
    }

    /**
     * Shows the floating button only during a call and only if it is not already shown. It clears
     * every other overlay first, including the popup and any report view.
     */
    private void showCallingFloating() {
        if (!isAddFloating && !isEndCall) {
            removeAllView();
            initLayoutFloating();

            Global.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    addViewFloating();
                    // The drag guide appears together with the floating button the first time
                    // only.
                    if (!Global.getCallingFloatingGuide()) {
                        initLayoutFloatingGuide();
                        addViewFloatingGuide();
                        Global.setCallingFloatingGuide(true);
                    }
                }
            });
        }
    }

    /**
     * Inflates the popup if needed, then on the UI thread swaps out the floating button and guide
     * for the popup.
     */
    private void showCallEndingPopup() {
        initLayoutPopup();

        Global.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                removeViewFloating();
                removeViewFloatingGuide();

                // While the user is typing in an attached popup, only the content is refreshed, so
                // the keyboard and window focus are not disturbed.
                boolean isShowInputMemo = isAddPopup && isMemoInputMode();
                if (isShowInputMemo) {
                    // 메모 입력 중이면 화면만 갱신한다
                    updateScreenPopup();
                } else {
                    // 팝업을 띄우고 화면과 레이아웃을 갱신한다
                    addViewPopup();
                    updateScreenPopup();
                    updateLayoutParams();
                }
            }
        });
    }

    /**
     * Opens a new spam report overlay for number. Reporting closes the overlay, and closing
     * without reporting also restarts the 5 s auto-close.
     */
    private void reportSpamPopup() {
        reportPopupView = new ReportSpamPopup(this);
        reportPopupView.ReportSpamPopup(PrivacyCall.getAppContext(), number, new ReportSpamPopup.reportSpamListener() {
            @Override
            public void onReportSpam(boolean is_success) {
                // 스팸신고를 하였을 경우, 성공여부에 상관없이 차단 목록에도 추가 되도록 한다.
                stat_end_report_spam = true;   // for statistics

                // A report also blacklists the number unless it is empty or already listed.
                // addBlackListDB stores phoneNumber, which is set from the same extra.
                if (!TextUtils.isEmpty(number) && !BlackListDbHelper.getInstance().isBlackListPhoneNuber(number)) {
                    addBlackListDB(false, BlackListDB.SPAM);
                }
                removeViewReportSpam();
            }

            @Override
            public void onCloseSpamPopup() {
                // Closing without reporting hands the popup back to the auto-close timer.
                removeViewReportSpam();
                setCancelAutoClose(false);
                weakHandler.removeMessages(MESSAGE_AUTO_CLOSE_ENDING_POPUP);
                weakHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_CLOSE_ENDING_POPUP, TIME_AUTO_CLOSE);
            }
        });
        addViewReportSpam();
    }

    /**
     * Asks whether to save the typed memo, then runs the follow-up action either way. Yes saves
     * the memo first, and No discards the text.
     */
    private void confirmSaveCallMemoPopup(final int actionType) {
        // Only one confirmation dialog is kept. An open one is dismissed before a new one replaces
        // it.
        if (popupConfirmSave != null && popupConfirmSave.isShowing()) {
            popupConfirmSave.dismiss();
        }

        popupConfirmSave = new CustomPopup(PrivacyCall.getAppContext());
        popupConfirmSave.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        popupConfirmSave.setTitle(R.string.Alarm);
        popupConfirmSave.setMessage(R.string.confirm_save_call_memo);

        popupConfirmSave.setPositiveButton(R.string.Yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCallMemo();
                popupConfirmSave.dismiss();

                // For example, pressing call with unsaved text passes CALLING: after the answer
                // the dialer opens and the service is force-closed.
                if (actionType == ACTION_TYPE_CALLING) {
                    actionCall();
                } else if (actionType == ACTION_TYPE_SMS) {
                    actionSMS();
                } else if (actionType == ACTION_TYPE_COLLAPSE) {
                    weakHandler.sendEmptyMessage(MESSAGE_ACTION_COLLAPSE);
                } else {
                    weakHandler.sendEmptyMessage(MESSAGE_FORCE_CLOSE_ENDING_POPUP);
                }
            }
        });
        popupConfirmSave.setNegativeButton(R.string.No, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text matters: the auto-close check requires an empty memo, so a
                // collapse after No does not keep the popup open.
                etMemo.setText("");
                popupConfirmSave.dismiss();

                if (actionType == ACTION_TYPE_CALLING) {
                    actionCall();
                } else if (actionType == ACTION_TYPE_SMS) {
                    actionSMS();
                } else if (actionType == ACTION_TYPE_COLLAPSE) {
                    weakHandler.sendEmptyMessage(MESSAGE_ACTION_COLLAPSE);
                } else {
                    weakHandler.sendEmptyMessage(MESSAGE_FORCE_CLOSE_ENDING_POPUP);
                }
            }
        });
        popupConfirmSave.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the service only for NONE, the after-call close. Returning false
                // still lets the dialog handle back and dismiss itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (actionType == ACTION_TYPE_NONE) {
                        weakHandler.sendEmptyMessage(MESSAGE_FORCE_CLOSE_ENDING_POPUP);
                    }
                }
                return false;
            }
        });

        // Places the dialog near the top, below the popup margin, instead of centered.
        WindowManager.LayoutParams params = popupConfirmSave.getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.y = getResources().getDimensionPixelSize(R.dimen.callending_popup_edit_popup_margin_top);
        popupConfirmSave.getWindow().setAttributes(params);
        popupConfirmSave.show();
    }

    /**
     * Stores a non-empty memo against the call's start time, records whether it was saved during
     * or after the call, and always clears the field.
     */
    private void saveCallMemo() {
        if (etMemo.getText().length() > 0) {
            // Unknown numbers are saved with contact id 0.
            long contactId = phonebook != null ? phonebook.contactId : 0;
            CallMemoDBHelper.getInstance().insertCallMemo(contactId, startDate, 0, number, etMemo.getText().toString());

            ToastHelper.makeTextTop(PrivacyCall.getAppContext(), R.string.call_memo_saved).show();
            if (!isEndCall) {
                stat_ing_save_memo = true;
            } else {
                stat_end_save_memo = true;
            }

            isSavedMemo = true;
        }
        // Clearing triggers onTextChanged, which hides the save button and sets the auto-close
        // cancel flag.
        etMemo.setText("");
    }

    /**
     * Prompts for a name and adds number as a new contact. On success it builds a local Phonebook
     * entry, so the popup switches to the known-contact layout without a database lookup.
     */
    private void addAddressPopup() {

        // The raw simplified number is used for storage, and the formatted version is used only
        // for display.
        final String phoneNumber = PhoneNumUtils.replaceSimplePhoneNumber(number);
        final String simplePhoneNumber = PhoneNumUtils.formatPhoneNumber(PhoneNumUtils.replaceSimplePhoneNumber(number));

        final CustomPopup popup = new CustomPopup(PrivacyCall.getAppContext());
        popup.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        popup.setTitle(R.string.new_address);
        popup.setMessage(simplePhoneNumber);

        popup.setPositiveButton(R.string.Ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button and the keyboard done action run the same add-and-refresh
                // sequence.
                if (Utils.addContact(popup.editInput.getText().toString(), phoneNumber)) {
                    ToastHelper.makeTextTop(PrivacyCall.getAppContext(), R.string.complete_save).show();
                    stat_end_add_contact = true;

                    String name = popup.editInput.getText().toString();
                    phonebook = Phonebook.Builder().setNumber(phoneNumber).setName(name).build();
                    updateScreenPopup();
                }
            }
        });
        popup.setNegativeButton(R.string.Cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        popup.setEditInputHint(getResources().getString(R.string.input_address_name));
        popup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v,int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (Utils.addContact(popup.editInput.getText().toString(), phoneNumber)) {
                        ToastHelper.makeTextTop(PrivacyCall.getAppContext(), R.string.complete_save).show();
                        stat_end_add_contact = true;

                        String name = popup.editInput.getText().toString();
                        phonebook = Phonebook.Builder().setNumber(phoneNumber).setName(name).build();
                        updateScreenPopup();
                    }

                    return true;
                }

                return false;
            }
        });
        popup.editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // OK is enabled only while the name field is non-empty.
                popup.setEnablePositiveButton(!TextUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        WindowManager.LayoutParams params = popup.getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.y = getResources().getDimensionPixelSize(R.dimen.callending_popup_edit_popup_margin_top);
        popup.getWindow().setAttributes(params);
        popup.show();
    }

    /**
     * Controls the floating button while a call is dialing or in progress.
     */
    private boolean isEnableCalling() {
        // 발신버블 사용 여부
        return Global.getCallingMemoEnable();
    }

    /**
     * Decides whether the after-call popup and its menu appear. During a call it follows the
     * floating-button setting. After the call it follows the visibility type, and unlisted types
     * leave it true.
     */
    private boolean isEnableCallEnding() {
        // 통화종료화면 사용 여부
        boolean result = true;

        if (!isEndCall) {
            // 통화 중이면 발신버블 사용여부로 결정
            result = Global.getCallingMemoEnable();
        } else {
            // 통화 종료는 별도 설정으로 결정
            Phonebook phonebook = PhonebookDBHelper.getInstance().getPhonebook(number);
            // For example, type 1 with a number missing from the phonebook gives false, so no
            // popup appears after the call.
            switch (Global.getCallEndingVisibleType()) {
                case 1:
                    // 전화번호부에 있는 번호만
                    result = phonebook != null;
                    break;
                case 2:
                    // 전화번호부에 없는 번호만
                    result = phonebook == null;
                    break;
                case 3:
                    // 사용 안함
                    result = false;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Shows the floating button after delay milliseconds. An empty Observable completes right
     * after the delay, and onCompleted runs on the main thread.
     */
    private void showCallingFloatingDelay(long delay) {
        subscription.add(Observable.empty()
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // showCallingFloating rechecks isEndCall, so if the call ended during the
                        // delay, nothing is shown.
                        showCallingFloating();
                    }

                    @Override
                    public void onError(Throwable e) { /* ignored */ }

                    @Override
                    public void onNext(Object o) { /* ignored */ }
                }));
    }

    /**
     * Starts the dialer for the simplified number, then stops the service with statistics.
     */
    private void actionCall() {
        Utils.runActionCall(PrivacyCall.getAppContext(), PhoneNumUtils.replaceSimplePhoneNumber(number));
        weakHandler.sendEmptyMessage(MESSAGE_FORCE_CLOSE_ENDING_POPUP);
    }

    private void actionSMS() {
        Utils.runActionSMS(PrivacyCall.getAppContext(), PhoneNumUtils.replaceSimplePhoneNumber(number));
        weakHandler.sendEmptyMessage(MESSAGE_FORCE_CLOSE_ENDING_POPUP);
    }

    /**
     * Folds the popup back into the floating button and re-enables auto-close. showCallingFloating
     * does nothing after the call has ended.
     */
    private void actionCollapse() {
        setCancelAutoClose(false);
        showCallingFloating();
        // for statistics
        stat_ing_min_btn = true;
    }

    private void setCancelAutoClose(boolean cancelAutoClose) {
        isCancelAutoClose = cancelAutoClose;
    }

    private boolean isCancelAutoClose() {
        return isCancelAutoClose;
    }

    private void setMemoInputMode(boolean isInputMemo) {
        this.isInputMemo = isInputMemo;
    }

    private boolean isMemoInputMode() {
        return isInputMemo;
    }

    /**
     * Length of the current memo text, or 0 before the popup exists. The auto-close check reads
     * it.
     */
    private int getMemoInputLength() {
        String text = etMemo != null ? etMemo.getText().toString() : "";
        return text.length();
    }


    /**
     * Handles every popup button. Each press first blocks auto-close, and save, block and spam
     * reports restart the timer afterwards.
     */
    @Override
    public void onClick(View v) {
        setCancelAutoClose(true);

        switch (v.getId()) {
            case R.id.close:
                // Unsaved text always goes through the confirm dialog. Without text, close
                // collapses during a call or ends the service after it.
                if (!TextUtils.isEmpty(etMemo.getText().toString())) {
                    confirmSaveCallMemoPopup(isEndCall ? ACTION_TYPE_NONE : ACTION_TYPE_COLLAPSE);
                } else {
                    if (!isEndCall) {
                        actionCollapse();
                    } else {
                        weakHandler.sendEmptyMessage(MESSAGE_FORCE_CLOSE_ENDING_POPUP);
                    }
                }
                // The close is counted as an in-call close or as close type 1, by call state,
                // whatever path was taken above.
                if (!isEndCall) {
                    stat_ing_close_btn = true;
                } else {
                    stat_end_close_type = 1;
                }
                break;

            case R.id.save:
                saveCallMemo();

                // After saving, the popup gets a fresh 5 s before auto-closing.
                setCancelAutoClose(false);
                weakHandler.removeMessages(MESSAGE_AUTO_CLOSE_ENDING_POPUP);
                weakHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_CLOSE_ENDING_POPUP, TIME_AUTO_CLOSE);
                break;


            case R.id.menu_add:
                addAddressPopup();
                break;

            case R.id.menu_spam:
                reportSpamPopup();
                break;

            case R.id.menu_call:
                stat_end_action_call = true;
                if (TextUtils.isEmpty(etMemo.getText().toString())) {
                    actionCall();
                } else {
                    confirmSaveCallMemoPopup(ACTION_TYPE_CALLING);
                }
                // Close type is 2 for the call button and 3 for SMS, set even if a confirm dialog
                // is still pending.
                stat_end_close_type = 2;
                break;

            case R.id.menu_sms:
                stat_end_action_sms = true;
                if (TextUtils.isEmpty(etMemo.getText().toString())) {
                    actionSMS();
                } else {
                    confirmSaveCallMemoPopup(ACTION_TYPE_SMS);
                }
                stat_end_close_type = 3;
                break;

            case R.id.menu_block:
                // Toggles the block state for phoneNumber. An empty number changes nothing but
                // still refreshes the popup and restarts the timer.
                if (!TextUtils.isEmpty(phoneNumber) && !BlackListDbHelper.getInstance().isBlackListPhoneNuber(phoneNumber)) {
                    stat_user_blacklist = true;
                    addBlackListDB(true, BlackListDB.PHONEBOOK);
                }else if (!TextUtils.isEmpty(phoneNumber) && BlackListDbHelper.getInstance().isBlackListPhoneNuber(phoneNumber)) {
                    stat_user_blacklist = true;
                    BlackListDbHelper.getInstance().removeBlacklist(phoneNumber);
                    ToastHelper.makeTextTop(this ,R.string.delete_for_blacklist).show();
                }

                // Re-reads the blacklist, so the button label reflects the new state.
                updateScreenPopup();
                setCancelAutoClose(false);
                weakHandler.removeMessages(MESSAGE_AUTO_CLOSE_ENDING_POPUP);
                weakHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_CLOSE_ENDING_POPUP, TIME_AUTO_CLOSE);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Any edit during a call, even one later deleted, counts as in-call memo activity for
     * statistics.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 통화 중 메모 입력 여부를 기록한다
        if (!isEndCall) {
            stat_ing_save_memo = true;

        }

        ibSave.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        setCancelAutoClose(true);
    }

    /**
     * posX and posY hold the last pointer position for incremental dragging. backupX and backupY
     * keep the press point for tap detection.
     */
    float posX;
    float posY;
    float backupX;
    float backupY;

    /**
     * Drags the floating logo or the popup header, keeps each within the screen, saves the final
     * position, and treats a short press on the logo as a tap. Returns true so it receives the
     * whole gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts from the press point, so drag deltas do not carry over
                // between gestures.
                posX = backupX = event.getRawX();
                posY = backupY = event.getRawY();

                // Touching the logo dismisses the drag guide, and touching the popup header
                // cancels auto-close.
                if (v.getId() == R.id.logo) {
                    removeViewFloatingGuide();
                } else if (v.getId() == R.id.memo_main_layout) {
                    setCancelAutoClose(true);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float curX = event.getRawX();
                float curY = event.getRawY();
                if (v.getId() == R.id.logo && paramsFloating != null) {
                    // For example, a 30 px move to the right from x = 700 gives 730, which is then
                    // clamped to the screen width minus the view's measured width.
                    paramsFloating.x += (int) (curX - posX);
                    paramsFloating.y += (int) (curY - posY);
                    if (paramsFloating.x < 0) {
                        paramsFloating.x = 0;
                    }
                    // The right and bottom limits use the measured size, so the whole view stays
                    // on screen.
                    if (paramsFloating.x > Global.getScreenWidth() - viewFloating.getMeasuredWidth()) {
                        paramsFloating.x = Global.getScreenWidth() - viewFloating.getMeasuredWidth();
                    }
                    if (paramsFloating.y < MARGIN_STATUSBAR_TOP) {
                        paramsFloating.y = MARGIN_STATUSBAR_TOP;
                    }
                    if (paramsFloating.y > Global.getScreenHeight() - viewFloating.getMeasuredHeight()) {
                        paramsFloating.y = Global.getScreenHeight() - viewFloating.getMeasuredHeight();
                    }
                    // Updating the reference point each move makes the next delta incremental
                    // rather than measured from the press.
                    posX = curX;
                    posY = curY;
                    updateViewFloating();
                } else if (v.getId() == R.id.memo_main_layout && paramsPopup != null) {
                    paramsPopup.x += (int) (curX - posX);
                    paramsPopup.y += (int) (curY - posY);

                    if (paramsPopup.x < 0) {
                        paramsPopup.x = 0;
                    }
                    if (paramsPopup.x > Global.getScreenWidth() - viewPopup.getMeasuredWidth()) {
                        paramsPopup.x = Global.getScreenWidth() - viewPopup.getMeasuredWidth();
                    }
                    if (paramsPopup.y < MARGIN_STATUSBAR_TOP) {
                        paramsPopup.y = MARGIN_STATUSBAR_TOP;
                    }
                    if (paramsPopup.y > Global.getScreenHeight() - viewPopup.getMeasuredHeight()) {
                        paramsPopup.y = Global.getScreenHeight() - viewPopup.getMeasuredHeight();
                    }
                    posX = curX;
                    posY = curY;
                    updateViewPopup();
                }
                break;

            // On release, the position is stored where both overlays read it, so the next overlay
            // opens where this one was dropped.
            case MotionEvent.ACTION_UP:
                if (v.getId() == R.id.logo && paramsFloating != null) {
                        Global.setCallingMemoLastPosX(paramsFloating.x);
                        Global.setCallingMemoLastPosY(paramsFloating.y);
                } else if (v.getId() == R.id.memo_main_layout) {
                    Global.setCallingMemoLastPosX(paramsPopup.x);
                    Global.setCallingMemoLastPosY(paramsPopup.y);
                }

                // A release within the touch slop of the press counts as a tap. For example, a
                // move of (10, 10) is about 14.1 px, less than a 24 px slop, so the popup opens in
                // memo input mode.
                if (v.getId() == R.id.logo && getTouchDistance(backupX, backupY, event.getRawX(), event.getRawY()) < mTouchSlop) {
                    stat_fm_use_btn = true;
                    setCancelAutoClose(true);
                    setMemoInputMode(true);
                    showCallEndingPopup();
                }

                break;
        }

        // Consuming every event keeps the logo's click handling from running alongside the drag.
        return true;
    }

    /**
     * Reports whether the chat screen exists and is resumed. It returns false when no instance
     * exists.
     */
    private boolean getIsActivePopupChatActivity() {
        if (PopupChatActivity.instance != null) {
            return PopupChatActivity.instance.getIsActivityResume();
        }

        return false;
    }

    /**
     * Picks at most one help prompt, in priority order: a missing-permission notification, a guide
     * screen for a listed task killer app, or a task killer notification.
     */
    private void setHelpGuideNotification() {
        // Skipped on Huawei devices and when every permission has already been granted.
        if (PermissionsUtils.hasPermissionManager() && !PermissionsUtils.isHuawei() && !PermissionsUtils.isAllPermissionAllowed()) {
            Utils.setPermissionGuideNotifincation(getApplicationContext());
        } else if (Global.getInstalledBadTaskKillerApp()) {
            if (Global.getIsShowTaskKillerHelpOption() && !PermissionsUtils.isHuawei()) {
                Utils.setTaskKillerGuideActivity(Global.getInstalledTaskKillerApp());
            }
        } else if (Global.getIsShowTaskKillerHelpOption() && Global.getInstalledTaskKillerApp() != Constants.TASKKILLER_APP_NONE){
            Utils.setTaskKillerGuideNotification(getApplicationContext());
        }
    }

    /**
     * Straight-line distance between two points. For example, (0, 0) to (3, 4) gives 5.
     */
    private float getTouchDistance(float startX, float startY, float endX, float endY) {
        return (float)Math.sqrt((endX - startX) * (endX - startX) + (endY - startY) * (endY - startY));
    }

    /**
     * Adds phoneNumber to the blacklist, using it as both the first and second argument.
     * blockNotification only controls the confirmation toast.
     */
    private void addBlackListDB(boolean blockNotification, int blackListType) {
        // Without a phonebook entry the type is forced to UNKOWN whatever the caller passed. The name
        // falls back to the number and the image to an empty string.
        if(phonebook == null) {
            blackListType = BlackListDB.UNKOWN;
        }
        String imgUrl = phonebook != null ? phonebook.photoThumbUri : "";
        BlackListDbHelper.getInstance().addBlackList(phoneNumber, phoneNumber, phonebook != null ? phonebook.displayName() : phoneNumber
                , imgUrl ,blackListType);
        if (blockNotification) {
            ToastHelper.makeTextTop(this,R.string.add_for_blacklist).show();
        }

    }

    // 메모 저장 후 서비스 종료 시 표시되는 안내 팝업
    private void showPopupMemoGuide() {
        // Builds a one-time guide dialog. Its image opens the memo list, and its close button
        // dismisses it.
        View v = inflater.inflate(R.layout.callending_memo_guide, null);

        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guidePopup != null) {
                    guidePopup.dismiss();
                }
            }
        });

        v.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrivacyCall.getAppContext(), CallMemoListActivity.class);
                // The extra is added only when no app activity is running.
                if (!ActivityStack.getInstance().isRunning()) {
                    // 앱이 실행 중이 아닐 때만 이 값을 추가해준다
                    intent.putExtra("com.lanvinex.privacycall.notification_click" ,true);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                PrivacyCall.getAppContext().startActivity(intent);
                if (guidePopup != null) {
                    guidePopup.dismiss();
                }
            }
        });

        // The guide is a system-type window, so it can appear without an activity while the
        // service is being destroyed.
        guidePopup = new CustomPopup(PrivacyCall.getAppContext());
        guidePopup.setContentView(v);
        guidePopup.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        guidePopup.show();
    }


    /**
     * Runs each start intent on the background thread in arrival order. It updates call state and
     * then asks the UI thread or WeakHandler to change the overlays.
     */
    private final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null intent, as from a sticky restart, is ignored.
            Intent intent = (Intent) msg.obj;
            if (intent != null) {
                final String action = intent.getAction();

                // An incoming call interrupts the current session. Unsaved text for a known number
                // is kept as a temporary memo, and the service stops without reporting statistics.
                if (ACTION_CALL_ENDING_START_INCOMING_CALL.equals(action)) {
                    String tempMemoText = etMemo  != null ? etMemo.getText().toString() : "";
                    // A temporary memo is saved only when there is text and a number to attach it
                    // to.
                    boolean isExistsSaveTempMemo = !TextUtils.isEmpty(tempMemoText) && !TextUtils.isEmpty(number);

                    if (isExistsSaveTempMemo) {
                        // The field is cleared on the UI thread, while the database insert
                        // continues on this thread with the captured text.
                        Global.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (etMemo != null) {
                                    etMemo.setText("");
                                }
                            }
                        });
                        long contactId = phonebook != null ? phonebook.contactId : 0;
                        CallMemoDBHelper.getInstance().insertTempCallMemo(contactId, startDate, 0, number, tempMemoText);
                        Global.setIsTempSavedMemo(phonebook != null ? phonebook.displayName() : number);

                        if (popupConfirmSave != null && popupConfirmSave.isShowing()) {
                            popupConfirmSave.dismiss();
                            popupConfirmSave = null;
                        }
                    }
                    // Stops even when nothing was saved.
                    weakHandler.sendEmptyMessage(MESSAGE_WITHOUT_SATA_CLOSE_ENDING_POPUP);

                } else if (ACTION_CALL_ENDING_STATE_CHANGE.equals(action)) {

                    // These locals hold the new call's values. The fields still describe the
                    // previous call until the usable-number check below passes.
                    String number = intent.getStringExtra("phone_number");
                    long startDate = intent.getLongExtra("start_date", 0);
                    long endDate = intent.getLongExtra("end_date", 0);
                    boolean isIncomingCall = intent.getBooleanExtra("is_incoming_call", false);
                    boolean isEndCall = intent.getBooleanExtra("is_end_call", false);
                    // Unlike number, phoneNumber is replaced on every state change, even an
                    // anonymous or empty one.
                    CallEndingService.this.phoneNumber = intent.getStringExtra("phone_number");

                    String tempMemoText = etMemo  != null ? etMemo.getText().toString() : "";
                    // If text remains from the previous number and the new state is not an ending,
                    // that text is saved as a temporary memo against the previous number and start
                    // time, before the fields are overwritten.
                    boolean isExistsSaveTempMemo = !TextUtils.isEmpty(tempMemoText)  && !TextUtils.isEmpty(CallEndingService.this.number) && !isEndCall;

                    if (isExistsSaveTempMemo) {
                        Global.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (etMemo != null) {
                                    etMemo.setText("");
                                }
                            }
                        });
                        long contactId = phonebook != null ? phonebook.contactId : 0;
                        CallMemoDBHelper.getInstance().insertTempCallMemo(contactId, CallEndingService.this.startDate, 0, CallEndingService.this.number, tempMemoText);
                        // The stash counts as an after-call save only if no in-call memo activity
                        // was already recorded.
                        stat_end_save_memo = ! stat_ing_save_memo ;
                        Global.setIsTempSavedMemo(phonebook != null ? phonebook.displayName() : CallEndingService.this.number);

                        if (popupConfirmSave != null && popupConfirmSave.isShowing()) {
                            popupConfirmSave.dismiss();
                            popupConfirmSave = null;
                        }
                    }

                    // Anonymous or empty numbers leave all call fields unchanged and show nothing
                    // new.
                    if (!"anonymous".equals(number) && !TextUtils.isEmpty(number)) {

                        if (!TextUtils.isEmpty(number)) {
                            CallEndingService.this.number = number;
                        }

                        CallEndingService.this.isIncomingCall = isIncomingCall;
                        CallEndingService.this.isEndCall = isEndCall;
                        CallEndingService.this.startDate = startDate;
                        CallEndingService.this.endDate = endDate;

                        // 전화번호부 정보 재획득
                        CallEndingService.this.phonebook = PhonebookDBHelper.getInstance().getPhonebook(CallEndingService.this.number);

                        // Captured before any overlay changes, so a popup the user is typing in
                        // can be kept up whatever the new state.
                        boolean isShowMemoInputMode = isAddPopup && isMemoInputMode();

                        // During a call the floating button appears at once for incoming calls and
                        // after 4000 ms for outgoing ones. After the call, or while typing, the
                        // popup is shown.
                        if (!isEndCall && isEnableCalling()) {
                            // 발신, or 통화중
                            showCallingFloatingDelay(isIncomingCall ? 0 : 4000);

                        } else if (isEndCall && isEnableCallEnding() || isShowMemoInputMode) {
                            // 통화종료 or 입력중
                            subscription.unsubscribe();

                            // Because of operator precedence, the branch above runs when the call
                            // has ended with the ending screen enabled, or when the user is typing
                            // in an attached popup.
                            showCallEndingPopup();
                        }

                        // 통화종료 시 자동 close 예약
                        if (isEndCall) {
                            // Every ending schedules a 5 s auto-close. It has effect only if the
                            // user has not interacted and the memo is empty when it fires.
                            setCancelAutoClose(false);
                            weakHandler.removeMessages(MESSAGE_AUTO_CLOSE_ENDING_POPUP);
                            weakHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_CLOSE_ENDING_POPUP, TIME_AUTO_CLOSE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Main-thread message handler that runs close and collapse requests on the service.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<CallEndingService> mCallEndingService;

        private WeakHandler(CallEndingService popupEndingService) {
            mCallEndingService = new WeakReference<>(popupEndingService);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the service was garbage collected is dropped.
            CallEndingService service = mCallEndingService.get();

            if (service != null) {

                switch (msg.what) {
                    case MESSAGE_AUTO_CLOSE_ENDING_POPUP:
                        // Auto-close only runs when nothing cancelled it and the memo is empty.
                        // During a call it collapses to the floating button, and after the call it
                        // stops the service with statistics.
                        if (!service.isCancelAutoClose() && service.getMemoInputLength() <= 0) {
                            // 통화 중이면 발신버블로 접고, 통화가 끝났으면 서비스를 종료한다.
                            if (!service.isEndCall) {
                                service.actionCollapse();
                            } else {
                                // for statistics
                                service.isSendStatData = true;
                                service.stopSelf();
                            }
                        }
                        break;

                    // Collapse requested from the confirm dialog re-enables auto-close and
                    // collapses.
                    case MESSAGE_ACTION_COLLAPSE:
                        service.setCancelAutoClose(false);
                        service.actionCollapse();
                        break;

                    // Stops the service and marks statistics for sending in onDestroy.
                    case MESSAGE_FORCE_CLOSE_ENDING_POPUP:
                        // for statistics
                        service.isSendStatData = true;
                        service.stopSelf();

                        break;

                    // Stops the service without statistics. The incoming-call action uses it.
                    case MESSAGE_WITHOUT_SATA_CLOSE_ENDING_POPUP:
                        service.isSendStatData = false;
                        service.stopSelf();
                        break;

                }

            }

        }
    }
}
