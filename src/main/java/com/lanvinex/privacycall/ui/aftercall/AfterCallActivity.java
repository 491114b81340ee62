/*
 * Shows a screen after a call that offers to call back, add the number to contacts or block it,
 * and closes with a slide-down animation. onCreate runs isAfterCall, which also stores the number,
 * and only then builds the layout, so every button handler relies on that check having passed.
 * After the content frame is laid out, a one-shot layout listener builds the exit animator that
 * the close, back and contact-return paths start. A content observer on a background thread feeds
 * contact changes into a throttled Rx stream that syncs the phonebook; clearMemory tears these
 * down.
 */
package com.lanvinex.privacycall.ui.aftercall;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.SyncData;
import com.lanvinex.privacycall.db.helper.BlackListDbHelper;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.ui.activity.PopupChatActivity;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.ActivityStack;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class AfterCallActivity extends BaseActivity {

    private static final String TAG = AfterCallActivity.class.getSimpleName();
    /**
     * Throttle window for contact-change events: a burst of changes within these 2000 ms leads to
     * one phonebook sync.
     */
    private static final long SYNC_CONTACT_DURATION = 2000; // 2 sec
    private static final int CONTACT_ADD = 2;

    @BindView(R.id.caller_phone_number)
    TextView caller_phone_number;

    /**
     * May be missing from the layout; every use checks for null, and without it no exit animator
     * is built.
     */
    @Nullable
    @BindView(R.id.content_frame)
    LinearLayout contentFrame;

    private ValueAnimator finishAnim;
    private String phoneNumber;

    /**
     * Removes itself on the first layout pass so the animator is built once, after the frame has a
     * measured top; before layout getTop would be 0 and the slide would not move.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (contentFrame != null) {
                contentFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initFinishAnim();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftercall);
        // An intent that fails the checks closes the activity at once with no transition, so
        // nothing flashes on screen.
        if (isAfterCall(getIntent())) {
            initLayout();
            initSubject();
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @OnClick({R.id.content_layout, R.id.contact_add, R.id.action_call, R.id.add_blocklist, R.id.content_frame, R.id.after_call_close})
    public void onClickEvent(View clickView){
        // Each branch sends its own event code. Close paths animate out, while calling and
        // blocking finish at once without the slide.
        switch (clickView.getId()) {
            case R.id.after_call_close:
            case R.id.content_layout:
                StatisticsUtils.sendUnknownNumberLockEvent(0);
                finishAnimaiton();
                break;
            case R.id.action_call: {
                // The number is normalised and formatted before dialling; if the result is empty
                // no call starts, but the screen still closes.
                String replacePhone = PhoneNumUtils.formatPhoneNumber(PhoneNumUtils.replaceSimplePhoneNumber(phoneNumber));
                if (!TextUtils.isEmpty(replacePhone)) {
                    Utils.runActionCall(this, replacePhone);
                    StatisticsUtils.sendUnknownNumberLockEvent(1);
                }
                finishAfterCall();
                break;
            }
            case R.id.contact_add:
                // Opens the system insert-or-edit contact screen prefilled with the formatted
                // number. The extra asks that screen to return when saving completes, and
                // onActivityResult then animates this screen out.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    StatisticsUtils.sendUnknownNumberLockEvent(2);
                    Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                    intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, PhoneNumUtils.formatPhoneNumber(PhoneNumUtils.replaceSimplePhoneNumber(phoneNumber)));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("finishActivityOnSaveCompleted", true);
                    startActivityForResult(intent, CONTACT_ADD);
                }
                break;
            case R.id.add_blocklist:
                ToastHelper.makeTextCenter(AfterCallActivity.this, getString(R.string.added_blacklist_number)).show();
                // The raw number fills the first two arguments and the formatted form the third,
                // while the block event is sent with the internationally formatted number.
                BlackListDbHelper.getInstance().addBlackList(phoneNumber, phoneNumber, PhoneNumUtils.formatPhoneNumber(PhoneNumUtils.replaceSimplePhoneNumber(phoneNumber)), "", 0);
                StatisticsUtils.sendUnknownNumberLockEvent(3);
                StatisticsUtils.sendUnknownNumberBloackEvent(PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber));
                finishAfterCall();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so cancelling the editor also closes this screen.
        if (CONTACT_ADD == requestCode) {
            finishAnimaiton();
        }
    }

    /**
     * Returns true only when both popup settings are on, the number is non-empty and not
     * blacklisted, the incoming-call phonebook lookup finds nothing, no PopupChatActivity is
     * alive, the whisper flag is clear, and the call state equals CALL_STATE_OFFHOOK. A missing
     * call_state reads as -1 and fails, and any exception also yields false. As a side effect it
     * sets phoneNumber, which initLayout and the click handlers read.
     */
    public boolean isAfterCall(Intent intent) {
        if (intent != null) {
            int callState;
            try {
                // 팝업창이 꺼져 있을 때는 애프터콜을 안나오게 한다.
                if (!Global.getPrivacyOnOff() || !Global.isShowAfterCallPopUp()) {
                    return false;
                }
                callState = intent.getIntExtra("call_state", -1);
                phoneNumber = intent.getStringExtra("phone_number");
                // 번호가 없거나 블락 전화번호와 블랙 전화번호일 때 애프터콜을 안나오게 한다.
                if (TextUtils.isEmpty(phoneNumber)
                        || BlackListDbHelper.getInstance().isBlackListPhoneNumber(phoneNumber)
                        || PhonebookDBHelper.getInstance().getIncommingCallPhonebook(phoneNumber) != null
                        || ActivityStack.getInstance().isAliveActivity(PopupChatActivity.class)
                        || Global.isMissedCallByWhisper) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
            LogUtils.v(TAG, "AfterCallActivity callState : " + callState + " ,phoneNumber : " + phoneNumber + ActivityStack.getInstance().isAliveActivity(PopupChatActivity.class));
            if (callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                return true;
            }
        }
        return false;
    }

    /**
     * The call state and number travel as intent extras that isAfterCall reads. NEW_TASK lets a
     * non-activity context start it, and CLEAR_TASK replaces any task already holding it; a null
     * context does nothing.
     */
    public synchronized static void startAtferCallActivity(Context context, int callState, String phoneNumber) {
        if (context != null) {
            Intent intent = new Intent(context, AfterCallActivity.class);
            intent.putExtra("call_state", callState);
            intent.putExtra("phone_number", phoneNumber);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    public void finishAfterCall() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Does nothing until the layout pass has built the animator, and ignores repeat calls while it
     * runs, so a double tap starts it once.
     */
    public void finishAnimaiton() {
        if (finishAnim != null && !finishAnim.isRunning()) {
            finishAnim.start();
        }
    }
    /**
     * 레이아웃 관련 초기화
     */
    public void initLayout() {
        // Needs phoneNumber from isAfterCall. The listener is attached before the first layout so
        // that it sees the frame's final position.
        getWindow().setBackgroundDrawableResource(R.drawable.end_back);
        if (contentFrame != null) {
            contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
        caller_phone_number.setText(PhoneNumUtils.formatPhoneNumber(PhoneNumUtils.replaceSimplePhoneNumber(phoneNumber)));
        // From Lollipop on, the window draws its own status bar background and makes it
        // transparent, so the background drawable shows behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 에프터콜 나갈 때 애니메이션 초기화
     */
    public void initFinishAnim() {
        if (contentFrame != null ) {
            // Slides the frame down from 0 to 1.5 times its top offset: a top of 400 px gives a
            // 600 px move over 300 ms, accelerating strongly toward the end.
            finishAnim = ValueAnimator.ofFloat(0.0f, contentFrame.getTop() * 1.5f);
            finishAnim.setDuration(300);
            finishAnim.setInterpolator(new AccelerateInterpolator(3.0f));
            finishAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (contentFrame != null) {
                        contentFrame.setTranslationY((Float) animation.getAnimatedValue());
                    }
                }
            });
            finishAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!isFinishing()) {
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        StatisticsUtils.sendUnknownNumberLockEvent(0);
        finishAnimaiton();
    }

    private ContactsObserver contactsObserver;
    private CompositeSubscription compositeSubscription;
    private BehaviorSubject<Boolean> contactSubject;
    private HandlerThread contactsHandlerThread;

    /**
     * Releases the contact observer, its handler thread and all Rx subscriptions. Each is
     * null-checked because they exist only when isAfterCall passed.
     */
    @Override
    protected void clearMemory() {
        if (contactsObserver != null) {
            unregisterContentObserver(contactsObserver);
        }
        if (contactsHandlerThread != null) {
            contactsHandlerThread.quit();
        }
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    /**
     * onChange runs on the background handler thread and forwards each change into contactSubject,
     * where the throttle collapses bursts.
     */
    class ContactsObserver extends ContentObserver {

        private ContactsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (contactSubject != null) {
                contactSubject.onNext(selfChange);
            }
        }
    }

    private void registerContentObserver(ContentObserver observer) {
        // Watches the whole contacts tree, including descendant URIs, not just the top-level
        // table.
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer);
    }

    private void unregisterContentObserver(ContentObserver observer) {
        getContentResolver().unregisterContentObserver(observer);
    }

    public void initSubject() {
        // The subject and subscription are set up before the observer is registered, so early
        // changes already have a stream to go to.
        compositeSubscription = new CompositeSubscription();
        contactSubject = BehaviorSubject.create();
        // Buffers events, keeps only the latest one per 2 s window and handles it on a new thread;
        // five edits within one second give one sync.
        compositeSubscription.add(contactSubject.
                onBackpressureBuffer()
                .throttleLast(SYNC_CONTACT_DURATION, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        compositeSubscription.add(PhonebookDBHelper.getInstance()
                                .syncPhonebook().subscribe(new Action1<SyncData>() {
                            @Override
                            public void call(SyncData syncData) {
                                // Follow-up work runs only if the sync changed rows, the device
                                // phonebook is non-empty and the user is registered. Rows added
                                // since syncTime choose insert; otherwise a full sync is started.
                                if (syncData.updateCount > 0 && syncData.cursorPhoneDBCount > 0 && Global.getRegistMember()) {
                                    int phonebookCount = PhonebookDBHelper.getInstance().getCountPhonebookSyncAdded(syncData.syncTime);
                                    if (phonebookCount > 0) {
                                        Global.startPhoneBookInsert();
                                    } else {
                                        Global.startPhoneBookSync();
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            // Sync errors are dropped, so a failed sync just waits for the next
                            // contact change.
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));

        initContactsObserver();
    }

    private void initContactsObserver() {
        // A background-priority thread whose looper delivers observer callbacks off the main
        // thread; clearMemory quits it.
        HandlerThread handlerThread = new HandlerThread("PrivacyCall.ContentObserver", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        contactsHandlerThread = handlerThread;
        contactsObserver = new ContactsObserver(new Handler(handlerThread.getLooper()));
        registerContentObserver(contactsObserver);
    }


}
