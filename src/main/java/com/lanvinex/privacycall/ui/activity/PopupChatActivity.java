/*
 * Runs a pop-up chat screen for one partner number that can appear over the lock screen. It sends
 * messages as SMS until the partner is known to answer on Pubnub, and then sends them as Pubnub
 * messages. Intents come in through onCreate and onNewIntent, and both run initialize, which
 * rebuilds the partner Phonebook, the message list and the layout. EventBus delivers send results,
 * incoming messages, typing and read signals through onMessageEvent, and phonebook syncs through
 * onPhoneBookEvent. Each outgoing message is added to mMessagesData first, and its result later
 * replaces that entry by message id. The chat counters kept along the way are reported by
 * sendStat.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.common.SMSSender;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.model.MessageAdapterData;
import com.lanvinex.privacycall.model.PubnubMessage;
import com.lanvinex.privacycall.model.ReceiveSmsMessage;
import com.lanvinex.privacycall.model.eventbus.Message;
import com.lanvinex.privacycall.model.eventbus.PhonebookEvent;
import com.lanvinex.privacycall.push.pubnub.PubnubHandler;
import com.lanvinex.privacycall.ui.adapter.MessageAdapter;
import com.lanvinex.privacycall.ui.aftercall.AfterCallActivity;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.LockWhisperView;
import com.lanvinex.privacycall.utils.ActivityStack;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.PubnubUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.effects.Alpha;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Serves as the list's item-click listener and as the input field's TextWatcher; onTextChanged
 * routes every edit either to the typing signal or to the SMS length limit, depending on
 * mIsAckInvite.
 */
public class PopupChatActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {

    /**
     * Member Constants
     */
    public static PopupChatActivity instance = null;
    private final static String TAG = PopupChatActivity.class.getSimpleName();
    /**
     * Window used by throttleLast on read signals: a burst of onUnReadCountClear calls within 500
     * ms yields a single read message, carrying the last value of the burst.
     */
    private final static long TIME_THROTTLE_LAST = 500; //msec
    private final static long VIBRATE_SHORT = 100L; //msec
    private final static long VIBRATE_LONG = 400L; //msec
    /**
     * Delay in ms after which mResetIsTypingTask clears the local typing flag and hides the
     * partner's typing label.
     */
    private final static long TYPING_UI_HIDDEN = 7000L;

    /**
     * Member Fields
     */
    private Context mContext;
    private boolean mIsResumeActivity = false;
    private boolean mIsTyping = false;
    /**
     * True once the partner is known to use Pubnub; while false, isSMSMessageType routes sends to
     * SMS and input edits are checked against the SMS byte limit.
     */
    private boolean mIsAckInvite = false;
    /**
     * True while the add-address header is attached to talk_list; onItemClick subtracts one from
     * the position because of it.
     */
    private boolean mIsAddButtonSet = false;
    /**
     * Partner number after PhoneNumUtils.replaceInternationalPhoneNumber; clearData compares new
     * intents against it before it overwrites it.
     */
    private String mPartnerPhoneNum;
    /**
     * Never null after clearData; when the number is not in the phonebook DB it holds a temporary
     * entry with rowId and contactId of -1.
     */
    private Phonebook mPartnerPhoneBook;
    private String mUserPhoneNum;
    private Handler mHandler;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /*Log*/
    private long mStartChatTime;
    /**
     * Per-session counters for sendStat; clearData zeroes them all, and mStartChatTime is in
     * monotonic milliseconds taken from System.nanoTime.
     */
    private int mReceiveSMSCount;
    private int mSendSMSCount;
    private int mReceivePubnubCount;
    private int mSendPubnubCount;
    /**
     * Running sum of Pubnub send latencies in ms, added for each successful send; sendStat divides
     * it by mSendPubnubCount.
     */
    private long mAvgMessageTime;

    /**
     * Fed by the adapter's onUnReadCountClear and throttled in initObservableUnreadAck; a new
     * subject is created on each initialize.
     */
    private PublishSubject<String> unreadCountClearObservable;
    /**
     * Holds every Rx subscription of the current session; initialize unsubscribes the old one
     * before creating a new one, and onDestroy unsubscribes the last.
     */
    private CompositeSubscription compositeSubscription;

    /**
     * Layer
     */
    @BindView(R.id.layer_password)
    LockWhisperView layer_password;

    @BindView(R.id.header_img_profile)
    SimpleDraweeView header_img_profile;

    @BindView(R.id.header_txt_name)
    TextView header_txt_name;

    @BindView(R.id.header_btn_close)
    ImageButton header_btn_close;

    @BindView(R.id.btn_set_lock)
    ImageButton btn_set_lock;

    @BindView(R.id.input_text)
    EditText input_text;

    @BindView(R.id.input_btn_send)
    Button input_btn_send;

    @BindView(R.id.talk_list)
    ListView talk_list;

    @BindView(R.id.header_txt_typing)
    TextView header_txt_typing;

    @BindView(R.id.layer_date)
    LinearLayout layer_date;

    @BindView(R.id.txt_var)
    TextView txt_var;

    @BindView(R.id.layer_whisper_lock_guide)
    RelativeLayout layer_whisper_lock_guide;

    /**
     * Members
     */
    private MessageAdapter mMessageAdapter;
    private ArrayList<MessageAdapterData> mMessagesData;
    private View addAdressView;
    /**
     * Text captured by beforeTextChanged; the SMS length check writes it back when an edit goes
     * past the byte limit.
     */
    private String mSMSBeforeString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before initialize so that EventBus events can reach the screen while it is
        // being built.
        EventBus.getDefault().register(this);
        initialize();

        // Runs after initialize, once the new chat is already on screen.
        handleAfterCall();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent first, because clearData and processToIntentData read their
        // extras through getIntent.
        setIntent(intent);

        // Reports the previous session's counters before initialize, because clearData resets
        // them.
        sendStat();
        initialize();

        handleAfterCall();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read by other code through getIsActivityResume, for example to tell whether the chat is
        // in the foreground.
        mIsResumeActivity = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResumeActivity = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down in a fixed set: EventBus, the final stats, the static instance, the network
        // receiver, the keyboard, pending typing resets on mHandler, and all Rx subscriptions.
        Global.isMissedCallByWhisper = false;
        EventBus.getDefault().unregister(this);

        sendStat();
        instance = null;

        Utils.disconnectWhisperReceiver();

        unRegisterNeworkReceiver();

        Utils.hideSoftKeyboard(input_text);

        // Drops any queued mResetIsTypingTask, so it cannot run against a destroyed screen.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);

        compositeSubscription.unsubscribe();
    }

    @Override
    protected void clearMemory() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Override Methods (TextWatcher)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Keeps the text as it was before each edit, so processToSMSMessageInputTextChanged can
        // restore it.
        mSMSBeforeString = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            // Once on Pubnub, edits only drive the typing signal; before that, each edit is
            // checked against the SMS byte limit instead.
            if (mIsAckInvite) {
                processToPubnubMessageInputTextChanged(s.toString());
            } else {
                processToSMSMessageInputTextChanged(s.toString());
            }

            // The send button follows every edit, including the restore done by the SMS limit.
            updateSendButton(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Click Handler (SendButton)
     */
    @OnClick(R.id.input_btn_send)
    public void onClickSendMessage(View v) {
        String message = input_text.getText().toString();
        // Blank input is ignored, and a message of spaces never gets here because updateSendButton
        // keeps the button disabled for whitespace-only text.
        if (!TextUtils.isEmpty(message)) {
            // Send Message
            sendMessage(message);

            //reset input
            input_text.setText("");

            scrollToBottomListView();
        }
    }

    /**
     * Click Handler (CloseButton)
     */
    @OnClick(R.id.header_btn_close)
    public void onClickCloseButton(View v) {
        // Hides the lock view's keyboard before closing, so it does not stay on screen after
        // finish.
        layer_password.hideKeyboard();
        finish();
    }

    /**
     * Override Methods (Activity)
     */
    @Override
    public void finish() {
        super.finish();

        // Activity finish애니메이션을 제거한다.
        overridePendingTransition(0, 0);
    }

    /**
     * Override Methods (Listview ItemClick)
     * 전송 실패한 메시지를 다시 전송한다.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A ListView header takes position 0, so indices shift by one while the add-address header
        // is shown: with the header, a click at position 3 maps to mMessagesData index 2.
        position -= (mIsAddButtonSet ? 1 : 0);

        // The bounds check also drops a click on the header itself, which becomes -1 after the
        // shift.
        if (mMessagesData.size() > position && position > -1) {
            Message message = mMessagesData.get(position).c_message;
            // Only messages with status 2 are resent; the status is set back to 0 and the list
            // refreshed before the resend, and the result comes back later through onMessageEvent.
            if (message != null && message.getMessageStatus() == 2) {
                LogUtils.d(TAG, "onItemClick() : " + message.getMessageString());
                mMessagesData.get(position).c_message.setMessageStatus(0);
                notifyDataSetChanged();

                if (message.getIsPubnubMessage()) {
                    PubnubUtils.getInstance().sendPubnubMessage((PubnubMessage) message);
                } else {
                    SMSSender.getInstance(getApplicationContext()).sendSMSMessage((ReceiveSmsMessage) message);
                }
            }
        }
    }

    /**
     * Method (Intialize)
     */
    private void initialize() {
        LogUtils.e(TAG, "initialize()");
        // A new Handler each run; any reset posted to the old one stays queued there, and
        // onDestroy only clears the current one.
        mHandler = new Handler();
        if (compositeSubscription != null) compositeSubscription.unsubscribe();
        compositeSubscription = new CompositeSubscription();

        // When PermissionsUtils reports a permission manager and the device is not Huawei, a guide
        // notification is posted if SMS send, SMS read or contact write permission is missing.
        if (PermissionsUtils.hasPermissionManager() && !PermissionsUtils.isHuawei()) {
            if (!(PermissionsUtils.isSendSmsAllowed() && PermissionsUtils.isReadSmsAllowed() && PermissionsUtils.isWriteContactAllowed())) {
                Utils.setPermissionGuideNotifincation(this);
            }
        }

        instance = this;
        mContext = getApplicationContext();

        // The flags are added before setContentView, so the window can show over the keyguard and
        // wake the screen when a message opens it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_popup_chat);

        Utils.keepConnectingWhisperRecevier();

        // A long vibration marks each open, including a reopen through onNewIntent.
        playVibration(VIBRATE_LONG);

        // The order matters: initData builds mPartnerPhoneBook and the adapter that initLayout,
        // updateScreen and the receiver all read, and initObservableUnreadAck needs the new
        // compositeSubscription.
        initData();
        initObservableUnreadAck();
        initLayout();
        // The receiver is created and registered only once per activity, so a repeated initialize
        // from onNewIntent does not register it twice; onDestroy unregisters it.
        if (mRegistrationBroadcastReceiver == null) {
            mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // On each connectivity broadcast with a network up, Pubnub is resubscribed; if
                    // the partner has a uid but has not answered yet, the invite check is sent
                    // again.
                    if (Utils.isNetworkConnectedOrConnecting()) {
                        // Pubnub Connect
                        PubnubHandler.getInstance().disconnectAndResubscribe();

                        if (!mIsAckInvite && !TextUtils.isEmpty(mPartnerPhoneBook.userUid)) {
                            PubnubUtils.getInstance().sendInviteCheckPubnubMessage(mPartnerPhoneBook);
                        }
                    }
                }
            };
            registerNetworkReceiver();
        }
    }

    private void initData() {
        // clearData must run first, since updateAddAddressButton and the adapter binding below use
        // the Phonebook and adapter it sets up.
        clearData();
        updateAddAddressButton();

        mUserPhoneNum = PhoneNumUtils.replaceInternationalPhoneNumber(Global.getUserPhoneNumber());

        // This runs on every initialize and adds the listener to input_text each time.
        input_text.addTextChangedListener(this);

        talk_list.setDividerHeight(0);
        talk_list.setDivider(null);
        // Binds whichever adapter clearData left: a new one for a new partner, the existing one
        // for the same partner.
        talk_list.setAdapter(mMessageAdapter);
        talk_list.setOnItemClickListener(this);
    }

    /**
     * Phonebook 미동기화 중 New Message 처리(Temp)
     */
    private void makeTempPhonebookInfo() {
        // A missing extra counts as SMS here, so a uid is taken only when the extra says Pubnub
        // and a Pubnub message is present.
        boolean isSMSMessage = getIntent().getBooleanExtra("param_whisper_is_sms_message", true);
        PubnubMessage pubnubMessage = (PubnubMessage) getIntent().getSerializableExtra("param_whisper_pubnub_message");

        // Row and contact ids of -1 mark this entry as temporary; updateAddAddressButton and
        // onPhoneBookEvent check for that, and the raw number serves as the name.
        mPartnerPhoneBook = Phonebook
                .Builder()
                .setRowId(-1L)
                .setContactId(-1L)
                .setNumber(mPartnerPhoneNum)
                .setName(mPartnerPhoneNum)
                .setUserUid(!isSMSMessage && pubnubMessage != null ? pubnubMessage.sendMuid : "")
                .build();
    }

    /**
     * Method (Layout)
     * 암호설정(Linelayout)을 실행 한다.
     */
    private void initLayout() {
        // 암호설정 사용 시
        if (!TextUtils.isEmpty(Global.getLockWhisperPassword())) {
            // With a lock password set, the lock view guards the chat: success reveals and focuses
            // the input, while a failed check or a cancel closes the screen.
            layer_password.initialize(LockWhisperView.LOCK_MODE_IN_POPUPCHAT, Global.getLockWhisperPassword(), new LockWhisperView.OnLockWhisperListener() {
                @Override
                public void onLockWhisperListener(boolean isSuccess, int inputCount) {
                    if (isSuccess) {
                        input_text.setVisibility(View.VISIBLE);
                        input_text.setFocusable(true);
                        input_text.requestFocus();
                    } else {
                        finish();
                    }
                }

                /**
                 * Method (암호 인증취소)
                 * 현재 Activity를 종료한다.
                 */
                @Override
                public void onCance() {
                    finish();
                }
            });
            layer_whisper_lock_guide.setVisibility(View.GONE);
        }
        // 암호설정 미사용 시
        else {
            // 암호설정이 되지않았을 때는 암호설정 레이아웃을 보여주지 않는다.
            layer_password.setVisibility(View.GONE);
            // 암호설정을 할 수 있도록 가이드를 보여줌.
            // ** 최초 1번만 실행됨.
            if (Global.getIsGuideLockWhisperPassword()) {
                layer_whisper_lock_guide.setVisibility(View.VISIBLE);
                // The bubble background is mirrored for right-to-left layouts.
                layer_whisper_lock_guide.setBackgroundResource(Utils.isRTL() ? R.drawable.demo_ticker2_box : R.drawable.demo_ticker_box);
                float padding = getResources().getDimension(R.dimen.popup_chat_lock_guide_padding);
                float padding_bottom = getResources().getDimension(R.dimen.popup_chat_lock_guide_padding_bottom);
                // Padding is set in code after the background, with its own bottom value taken
                // from popup_chat_lock_guide_padding_bottom.
                layer_whisper_lock_guide.setPadding((int) padding, (int) padding, (int) padding, (int) padding_bottom);
                // Alpha 애니메이션을 실행.
                Alpha animation = new Alpha();
                animation.setDuration(1000);
                animation.start(layer_whisper_lock_guide);
            } else {
                layer_whisper_lock_guide.setVisibility(View.GONE);
            }
        }
        // The header is built before the intent payload is shown, and processToIntentData may then
        // add the first bubble.
        updateScreen();
        processToIntentData();
    }

    /**
     * 암호설정 가이드에서 확인 이벤트.
     */
    @OnClick(R.id.btn_ok)
    public void onClickWhisperLockGuide() {
        // 소음기 설정 가이드를 숨긴다.
        Global.setIsGuideLockWhisperPassword(false);
        layer_whisper_lock_guide.setVisibility(View.GONE);
    }

    /**
     * Method Lock/Unlock Chatting Password
     * 채팅방 암호설정 버튼 누를 시 호출
     */
    @OnClick(R.id.btn_set_lock)
    public void onClickWhisperLockButton() {
        // Pressing the lock button also retires the one-time guide for good.
        Global.setIsGuideLockWhisperPassword(false);
        Utils.hideSoftKeyboard(input_text);
        layer_whisper_lock_guide.setVisibility(View.GONE);
        // Opens the lock view in its setting mode; on success, cancel or failure the input is
        // refocused and the keyboard reopened, so the chat stays usable either way.
        layer_password.initialize(LockWhisperView.LOCK_MODE_SETTING_IN_POPUPCHAT, Global.getLockWhisperPassword(), new LockWhisperView.OnLockWhisperListener() {
            @Override
            public void onLockWhisperListener(boolean isSuccess, int inputCount) {
                if (isSuccess) {
                    input_text.setVisibility(View.VISIBLE);
                } else {
                    layer_password.visibilityGoneLockWhisperView();
                }
                input_text.setFocusable(true);
                input_text.requestFocus();
                Utils.showSoftKeyboard(input_text);
            }

            @Override
            public void onCance() {
                layer_password.visibilityGoneLockWhisperView();
                input_text.setFocusable(true);
                input_text.requestFocus();
                Utils.showSoftKeyboard(input_text);
            }
        });
    }

    private void initObservableUnreadAck() {
        // Each initialize creates a new subject; the subscription to the old one has already been
        // dropped when initialize unsubscribed the old composite.
        unreadCountClearObservable = PublishSubject.create();
        compositeSubscription.add(unreadCountClearObservable.throttleLast(TIME_THROTTLE_LAST, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String receiveMuid) {
                        // Sends a read message to the partner and marks the local unread entries
                        // as read, at most once per 500 ms window.
                        PubnubUtils.getInstance().sendReadPubnubMessage(mPartnerPhoneBook);
                        updateRecvUnreadCountClear();
                    }
                }, new Action1<Throwable>() {
                    // Errors are swallowed, and after an error the subscription stops, so no more
                    // read messages go out this session.
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    MessageAdapter.OnAdapterClickEventListener mAdapterListener = new MessageAdapter.OnAdapterClickEventListener() {
        @Override
        public void onClickRetryButton(Message message) {
            if (message != null) {
                notifyDataSetChanged();

                if (message.getIsPubnubMessage()) {
                    PubnubUtils.getInstance().sendPubnubMessage((PubnubMessage) message);
                } else {
                    SMSSender.getInstance(getApplicationContext()).sendSMSMessage((ReceiveSmsMessage) message);
                }
            }
        }

        @Override
        public void onClickProfileImage(Message cMessage) {
        }

        @Override
        public void onUnReadCountClear() {
            // Emits the partner uid into the throttled subject; the subscriber ignores the value
            // and reads mPartnerPhoneBook directly.
            unreadCountClearObservable.onNext(mPartnerPhoneBook.userUid);
        }
    };

    /**
     * Method (Clear)
     * 데이터를 초기화 (새로운 채팅)
     */
    private void clearData() {
        // The list is kept only when the new intent comes from the partner already on screen,
        // checked against the old mPartnerPhoneNum before it is overwritten; the first onCreate
        // always clears, since the number is still null.
        boolean clearMessageData = true;

        PubnubMessage pubnubMessage = (PubnubMessage) getIntent().getSerializableExtra("param_whisper_pubnub_message");
        // Unlike processToIntentData, this defaults to false, so the SMS same-partner check runs
        // only when the extra is present and true.
        boolean isSMSMessage = getIntent().getBooleanExtra("param_whisper_is_sms_message", false);

        mIsAckInvite = false;
        if (mPartnerPhoneNum != null) {
            // The Pubnub sender number is compared as received, while the SMS partner number is
            // normalized before the comparison.
            if (pubnubMessage != null && !TextUtils.isEmpty(pubnubMessage.sendNumber) && pubnubMessage.sendNumber.equals(mPartnerPhoneNum)) {
                clearMessageData = false;
            } else if (isSMSMessage) {
                String SMSNumber = PhoneNumUtils.replaceInternationalPhoneNumber(getIntent().getStringExtra("partner_number"));

                if (!TextUtils.isEmpty(SMSNumber) && SMSNumber.equals(mPartnerPhoneNum)) clearMessageData = false;
            }
        }

        mPartnerPhoneNum = PhoneNumUtils.replaceInternationalPhoneNumber(getIntent().getStringExtra("partner_number"));
        // The DB is looked up with the normalized number; a miss falls back to the temporary
        // entry.
        mPartnerPhoneBook = PhonebookDBHelper.getInstance().getPhonebook(mPartnerPhoneNum);

        if (mPartnerPhoneBook == null) {
            makeTempPhonebookInfo();
        } else if (pubnubMessage != null && !TextUtils.isEmpty(pubnubMessage.sendNumber) && pubnubMessage.sendNumber.equals(mPartnerPhoneNum)) {
            mIsAckInvite = true;
        }

        if (clearMessageData) {
            if (mMessagesData != null)
                mMessagesData.clear();

            mMessagesData = null;

            if (mMessageAdapter != null)
                mMessageAdapter.clear();

            mMessageAdapter = null;

            mMessagesData = new ArrayList<>();
            // The adapter wraps mMessagesData directly, so the adds and edits elsewhere in this
            // class show up after notifyDataSetChanged.
            mMessageAdapter = new MessageAdapter(this, mPartnerPhoneBook, mMessagesData, mAdapterListener);
        }

        // Session timer and counters restart here even when the message list is kept.
        mStartChatTime = (System.nanoTime() / 1000000);
        mAvgMessageTime = 0;
        mReceivePubnubCount = 0;
        mSendPubnubCount = 0;
        mReceiveSMSCount = 0;
        mSendSMSCount = 0;
        mSMSBeforeString = null;
        mIsTyping = false;
    }

    /**
     * Method (UI)
     * Send Button 상태를 구성한다.
     */
    private void updateSendButton(String message) {
        // Trimming keeps the button disabled for input made only of spaces.
        input_btn_send.setEnabled(!TextUtils.isEmpty(message.trim()));
    }

    private void updateAckInvite() {
        // The first switch to Pubnub also refreshes the date banner; later calls do nothing.
        if (!mIsAckInvite) {
            mIsAckInvite = true;

            updateDateLayer();
        }
    }

    /**
     * Method (UI, DB)
     * 상대방 메시지 읽음 처리
     */
    private void updateRecvUnreadCountClear() {
        // Walks from the newest entry back and stops at the first entry already read; for example,
        // flags [read, unread, unread] mark indices 2 and 1, then stop at 0.
        if (mMessagesData.size() > 0) {
            for (int i = mMessagesData.size() - 1; i >= 0; i--) {
                if (mMessagesData.get(i).is_read)
                    break;

                mMessagesData.get(i).is_read = true;
            }
        }
    }

    private void updateSendUnreadCountClear() {
        // Only when Utils.isScreenOnOff reports true are the entries marked read and the list
        // redrawn; otherwise the partner's read signal is ignored.
        if (Utils.isScreenOnOff(getApplicationContext())) {
            updateRecvUnreadCountClear();
            notifyDataSetChanged();
        }
    }

    /**
     * Method (DB)
     * 전화번호부 정보 업데이트
     */
    private void updatePhonebookDB() {
        // Copies member flag, name and photo from the current Phonebook into every row, then lets
        // the adapter refresh; an empty list skips both steps.
        if (mMessagesData.size() > 0) {
            for (int i = mMessagesData.size() - 1; i >= 0; i--) {
                mMessagesData.get(i).is_member = !TextUtils.isEmpty(mPartnerPhoneBook.userUid);
                mMessagesData.get(i).name = mPartnerPhoneBook.displayName();
                mMessagesData.get(i).photo_uri = mPartnerPhoneBook.thumbNailPhotoUri();
            }

            mMessageAdapter.refreshPhonebookData(mPartnerPhoneBook);

            notifyDataSetChanged();
        }
    }

    /**
     * Method (Name)
     * 이름 표시 여부에 따라 이름을 구성한다.
     */
    public String getDisplayName(Phonebook phonebook) {
        // Returns an empty string when the contact's name is hidden, and displayName otherwise.
        return !phonebook.isVisibleName ? "" : phonebook.displayName();
    }

    public boolean getIsActivityResume() {
        return mIsResumeActivity;
    }

    public String getPartnerPhoneNumber() {
        return mPartnerPhoneNum;
    }

    /**
     * Method (Intent Data 처리)
     * Intent Object에 들어온 정보를 출력하기 위해 가공한다.
     */
    private void processToIntentData() {
        LogUtils.e("Pubnub DEBUG ", "PopupChatActivity : processToIntentData");
        // Three paths: an invite request over Pubnub with a known uid sends only an invite check;
        // a Pubnub message marks the partner as on Pubnub and shows it if its type is 3; otherwise
        // the SMS text in the extras is shown.
        boolean needInvite = getIntent().getBooleanExtra("param_whisper_nedd_invite_whisper", false);
        boolean isSMSMessage = getIntent().getBooleanExtra("param_whisper_is_sms_message", true);

        if (needInvite && !isSMSMessage && !TextUtils.isEmpty(mPartnerPhoneBook.userUid)) {
            PubnubUtils.getInstance().sendInviteCheckPubnubMessage(mPartnerPhoneBook);
        } else {
            if (!isSMSMessage) {
                PubnubMessage pubnubMessage = (PubnubMessage) getIntent().getSerializableExtra("param_whisper_pubnub_message");
                if (pubnubMessage != null) {
                    updateAckInvite();
                    // Called before the type check, so the message type must be read only after
                    // this conversion.
                    pubnubMessage.changeTypeSendToReceive();

                    if (pubnubMessage.getMessageType() == 3) {
                        setStartPubnubData(pubnubMessage);
                    }
                }
            } else {
                setStartSMSData();
            }
        }
    }

    private void processToPubnubMessageInputTextChanged(String changedText) {
        if (changedText != null) {
            // Signals go out only on a change between empty and non-empty: typing "a" into an
            // empty field sends 256 once, further letters send nothing, and clearing the field
            // sends 257.
            boolean prevTyping = mIsTyping;
            if (changedText.length() > 0) {
                if (!mIsTyping) {
                    mIsTyping = true;
                }
            } else if (changedText.length() == 0) {
                if (mIsTyping) {
                    mIsTyping = false;
                }
            }

            if (prevTyping != mIsTyping) {
                PubnubUtils.getInstance().sendTypingPubnubMessage(mPartnerPhoneBook, mIsTyping
                        ? 256 // Send typing message
                        : 257); // Send typing cancel message

                if (mIsTyping) {
                    // Schedules the reset after 7000 ms, so after a long pause the next keystroke
                    // sends 256 again.
                    mHandler.postDelayed(mResetIsTypingTask, TYPING_UI_HIDDEN);
                }
            }
        }
    }

    private void processToSMSMessageInputTextChanged(String changedText) {
        if (changedText != null) {
            // Measured in bytes with the platform default charset, not in characters; an edit that
            // goes over 140 bytes puts the text back to mSMSBeforeString.
            int byteSize = changedText.getBytes().length;

            // SMS 최대 바이트를 넘으면 이전 입력으로 되돌린다.
            if (140 < byteSize)
                input_text.setText(mSMSBeforeString);
        }
    }

    /**
     * Method (SMS)
     * Set SMS Data
     */
    private void setStartSMSData() {
        // Turns the SMS text from the intent into an incoming message (type 1) sent from
        // mPartnerPhoneNum, so it passes the number check in processReceiveMessage.
        String message = getIntent().getStringExtra("param_whisper_sms_message");

        if(!TextUtils.isEmpty(message)) {
            ReceiveSmsMessage smsMessage = new ReceiveSmsMessage.Builder()
                    .setType(1)
                    .setReceiveNumber(Global.getUserPhoneNumber())
                    .setSendNumber(mPartnerPhoneNum)
                    .setMessageId(Utils.getCurrentMessageID())
                    .setTime(System.currentTimeMillis())
                    .setMessage(message)
                    .setReceiveUid(Global.getChannelID())
                    .setSendUid(mPartnerPhoneBook != null ? mPartnerPhoneBook.userUid : "")
                    .build();
            processReceiveMessage(smsMessage);
        }
    }

    /**
     * Method (Pubnub)
     * Set Pubnub Data
     */
    private void setStartPubnubData(PubnubMessage pubnubMessage) {
        if (pubnubMessage != null) {
            processReceiveMessage(pubnubMessage);
        }
    }


    private Runnable mResetIsTypingTask = new Runnable() {
        // Clears the local typing flag and also hides the partner's typing label.
        public void run() {
            mIsTyping = false;
            setTypingVisible(false);
        }
    };

    /**
     * Method (Typing Message Visible)
     * Update Typing Message UI
     */
    private void setTypingVisible(boolean isVisible) {
        // Observable.empty completes at once; observeOn moves onCompleted to the main thread, so
        // callers on any thread can change the label.
        compositeSubscription.add(Observable.empty().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        if (header_txt_typing != null) {
                            header_txt_typing.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                            // Each show of the label posts another auto-hide, so the label clears
                            // 7000 ms after the partner's last typing signal unless 257 arrives
                            // first.
                            if (isVisible) mHandler.postDelayed(mResetIsTypingTask, TYPING_UI_HIDDEN);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                }));
    }

    /**
     * Method
     * Update Screen UI (Title) - PhoneBook Sync 또한 UI가 업데이트 된다.
     */
    private void updateScreen() {
        String caller;

        // rowId -2 marks a contact saved from this screen's add-address popup, whose typed name is
        // shown even if isVisibleName is false.
        if (mPartnerPhoneBook.rowId == -2L) {
            caller = mPartnerPhoneBook.name;
        } else {
            // A positive contactId means a device contact, shown by displayName; otherwise the
            // number is simplified and formatted.
            if (mPartnerPhoneBook.contactId > 0) {
                caller = mPartnerPhoneBook.displayName();
            } else {
                String phoneNum = PhoneNumUtils.replaceSimplePhoneNumber(mPartnerPhoneBook.number);
                caller = PhoneNumUtils.formatPhoneNumber(phoneNum);
            }
        }

        if (mPartnerPhoneBook.rowId == -2L) {
            header_txt_name.setText(mPartnerPhoneBook.name);
        } else {
            if (mPartnerPhoneBook.isVisibleName) {
                header_txt_name.setText(caller);
            } else {
                header_txt_name.setText("");
            }
        }

        // Rebuilds everything that depends on the Phonebook, so it runs again whenever
        // mPartnerPhoneBook changes.
        updateAddAddressButton();
        updateHeaderProfileImage();
        updateDateLayer();
        updateSendButton(input_text.getText().toString());
    }

    /**
     * Method (UI)
     * 채팅 상단에 대화가 진행된 날짜를 업데이트한다.
     */
    private void updateDateLayer() {
        // The action runs on the main thread through subscribeOn, and the null check covers calls
        // made before the layout is bound.
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                if (layer_date != null) {
                    layer_date.setVisibility(View.VISIBLE);
                    TextView txt_date = (TextView) ButterKnife.findById(layer_date, R.id.txt_date);
                    // Shows the current time as given by Utils.getCurrentTime, in the yyyy/MM/dd
                    // HH:mm:ss pattern, and hides the SMS info line.
                    txt_date.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(Utils.getCurrentTime())));
                    ((TextView) ButterKnife.findById(layer_date, R.id.txt_sms_info)).setVisibility(View.GONE);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Method (AddAddress 버튼 구성)
     * Update AddAddress BUtton
     */
    private void updateAddAddressButton() {
        mIsAddButtonSet = false;
        // The header view is inflated once and then reused for each call.
        if (addAdressView == null) addAdressView = getLayoutInflater().inflate(R.layout.view_add_address, null);

        try {
            // Removes the header first so repeated calls never add it twice; any exception from
            // the removal is ignored.
            talk_list.removeHeaderView(addAdressView);
        } catch (Exception ex) {

        }

        addAdressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddressPopup();
            }
        });

        // Only a temporary entry (both ids -1) gets the header, so a saved or synced contact loses
        // it on the next updateScreen.
        if (mPartnerPhoneBook.rowId == -1L && mPartnerPhoneBook.contactId == -1L) {
            mIsAddButtonSet = true;

            talk_list.addHeaderView(addAdressView);
        }
    }

    /**
     * Method (AddAddress 처리)
     * Add Address(Dialog)를 띄운다.
     */
    private void addAddressPopup() {
        final CustomPopup popup = new CustomPopup(this);
        popup.setTitle(R.string.new_address);
        // Shows the partner number in the same formatted form as the header.
        popup.setPhoneNumber(PhoneNumUtils.formatPhoneNumber(PhoneNumUtils.replaceSimplePhoneNumber(mPartnerPhoneNum)));
        final View.OnClickListener save = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (savePhonebook(popup.editInput.getText().toString())) {
                    ToastHelper.makeTextBottom(PopupChatActivity.this, R.string.complete_save).show();
                    // After a successful save, the entry is marked -2 so the header shows the
                    // typed name and the add button is dropped, and then a phonebook sync starts.
                    mPartnerPhoneBook.name = popup.editInput.getText().toString();
                    mPartnerPhoneBook.rowId = -2L;
                    mPartnerPhoneBook.contactId = -2L;
                    updatePhonebookDB();
                    updateScreen();
                    syncPhonebook();
                    popup.dismiss();
                }
            }
        };
        popup.setPositiveButton(R.string.Ok, save);
        // OK stays disabled until the name field is non-empty, and the Done key on the keyboard
        // runs the same save.
        popup.setEnablePositiveButton(false);
        popup.setNegativeButton(R.string.Cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.setEditInputHint(getResources().getString(R.string.input_address_name));
        popup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    save.onClick(v);
                    ret = true;
                }
                return ret;
            }
        });
        popup.editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                popup.setEnablePositiveButton(!TextUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        popup.show();
    }

    /**
     * Method (PhoneBook Sync)
     * Sync PhoneBook Start
     */
    private void syncPhonebook() {
        Global.startSyncPhoneBook();
    }

    /**
     * Method (PhoneBook Save)
     * 상대방 번호를 새 연락처로 저장한다.
     */
    private boolean savePhonebook(String name) {
        boolean ret = false;

        if (!TextUtils.isEmpty(name)) {
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();

            // Index 0 is the raw-contact insert; the next two rows point back to it, so the whole
            // batch makes one contact with a null account.
            final int rawContactInsertIndex = ops.size();
            ops.add(ContentProviderOperation.newInsert(
                    RawContacts.CONTENT_URI)
                    .withValue(RawContacts.ACCOUNT_TYPE, null)
                    .withValue(RawContacts.ACCOUNT_NAME, null)
                    .build());

            //Insert Number
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                            rawContactInsertIndex)
                    .withValue(Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, mPartnerPhoneNum)
                    .build());

            //Insert Name
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                            rawContactInsertIndex)
                    .withValue(Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            name).build());

            try {
                // Applied as one batch; any exception leaves ret false, so the caller shows no
                // toast and keeps the popup open.
                getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                ret = true;
            } catch (Exception e) {
                LogUtils.d(TAG, e.getMessage());
            }

        }

        return ret;
    }

    /**
     * Method (프로필 업데이트)
     * 전화번호부 정보를 기반으로 사용자 프로필을 업데이트한다. (Profile Img)
     * Update ContactImage on Header
     */
    private void updateHeaderProfileImage() {
        // An empty photo falls back to a text letter: sectionInfo in the first name_variants
        // color, or nothing if the name is hidden.
        boolean isEmptyPhoto = TextUtils.isEmpty(mPartnerPhoneBook.photoUri) || Uri.EMPTY.equals(mPartnerPhoneBook.photoUri);
        Uri photoUri = isEmptyPhoto ? Utils.getResourceDrawableUri(R.drawable.cir_bb_user) : mPartnerPhoneBook.thumbNailPhotoUri();

        if (isEmptyPhoto) {
            txt_var.setVisibility(View.VISIBLE);
            header_img_profile.setVisibility(View.VISIBLE);
            if (mPartnerPhoneBook.isVisibleName) {
                txt_var.setText(mPartnerPhoneBook.sectionInfo);
                txt_var.setTextColor(getResources().getIntArray(R.array.name_variants)[0]);
            } else {
                txt_var.setText("");
            }
        } else {
            txt_var.setVisibility(View.GONE);
            header_img_profile.setVisibility(View.VISIBLE);
            header_img_profile.setImageURI(photoUri);
            // A real photo gets a transparent background and the letter view is hidden.
            header_img_profile.setBackgroundResource(R.drawable.transparent);
        }
    }

    /**
     * Method (단말 진동)
     * 지정된 시간 동안 단말 진동을 수행한다.
     */
    private void playVibration(long time) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Each call vibrates for the given number of ms: 400 when the chat opens, 100 per accepted
        // incoming message.
        vibrator.vibrate(time);
    }

    /**
     * Method (Type)
     * MessageType 확인 (SMS and Pubnub)
     */
    private boolean isSMSMessageType() {
        // SMS is chosen until the partner has answered on Pubnub and a uid is known; both are
        // needed for Pubnub.
        return !mIsAckInvite || TextUtils.isEmpty(mPartnerPhoneBook.userUid);
    }

    /**
     * Method (Scroll to Bottom)
     * Listview의 Scroll을 제일 아래로 이동 시킨다.
     */
    private void scrollToBottomListView() {
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                // Selects index mMessagesData.size() on the main thread, past the last data row,
                // so the list shows its bottom.
                talk_list.setSelection(mMessagesData.size());
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Process Send Message
     */
    private void processSendMessage(Message message) {
        // Only outgoing types are added here: 0 for SMS and 2 for Pubnub; anything else is
        // ignored.
        if (message.getMessageType() == 0
                || message.getMessageType() == 2) {
            MessageAdapterData currentData = makeMessageAdapterData(message);

            if (currentData != null) {
                mMessageAdapter.add(currentData);

                notifyDataSetChanged();
            }
        }
    }

    /**
     * Process Send Result Message
     */
    private void processSendResultMessage(Message message) {
        // Status 1 counts as a successful send; for Pubnub, the time since the message was made is
        // added to the latency sum.
        if (message.getMessageStatus() == 1) {
            if (message.getIsPubnubMessage()) {
                mSendPubnubCount++;
                mAvgMessageTime += (System.currentTimeMillis() - message.getMessageTime());
            } else {
                mSendSMSCount++;
            }
        }

        Message currentMessage = null;
        int index = mMessagesData.size()-1;

        // Searches from the newest entry back for the same message id; on a match the stored
        // message is replaced, so the bubble shows the new status.
        for(; index > -1; index--) {
            currentMessage = mMessagesData.get(index).c_message;
            if(message.getMessageId().equals(currentMessage.getMessageId())) {
                break;
            } else {
                currentMessage = null;
            }
        }

        if (currentMessage == null) {
            notifyDataSetChanged();
        } else {
            mMessagesData.get(index).c_message = message;

            notifyDataSetChanged();
        }
    }

    /**
     * Process Receive Message
     */
    private void processReceiveMessage(Message message) {
        // Messages from any other sender are dropped. The numbers are compared with the
        // normalization used in isSamePhoneNumber.
        if (isSamePhoneNumber(message)) {
            if (message.getIsPubnubMessage()) {
                mReceivePubnubCount++;
            }else {
                mReceiveSMSCount++;
            }

            // An accepted message vibrates briefly and hides the typing label, because the partner
            // has stopped typing.
            playVibration(VIBRATE_SHORT);
            setTypingVisible(false);
            MessageAdapterData currentData = makeMessageAdapterData(message);

            if (currentData != null) {
                mMessageAdapter.add(currentData);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Method (SMS, Pubnub 전송)
     * 현재 메시지 상태에 따라 SMS or Pubnub을 전송 한다.
     */
    private void sendMessage(String message) {
        if (isSMSMessageType()) {
            sendSMSMessage(message);
        } else {
            sendPubnubMessage(message);
        }
    }

    /**
     * Method (Pubnub 전송)
     * 메시지를 Pubnub Message로 만든 후 전송 한다.
     */
    private void sendPubnubMessage(String message) {
        // The bubble is added with status 0 before the network send, and the result comes back
        // later as a type 2 event.
        PubnubMessage pubnubMessage = new PubnubMessage.Builder()
                .setType(2)
                .setStatus(0)
                .setReceiveNumber(mPartnerPhoneNum)
                .setSendNumber(mUserPhoneNum)
                .setMessageId(Utils.getCurrentMessageID())
                .setTime(System.currentTimeMillis())
                .setMessage(message)
                .setReceiveMuid(mPartnerPhoneBook.userUid)
                .setSendMuid(Global.getChannelID())
                .build();

        processSendMessage(pubnubMessage);

        PubnubUtils.getInstance().sendPubnubMessage(mPartnerPhoneBook.userUid, pubnubMessage);
    }

    /**
     * Method (SMS 전송)
     * 메시지를 SMS Message로 만든 후 전송 한다.
     */
    private void sendSMSMessage(String message) {
        ReceiveSmsMessage smsMessage = new ReceiveSmsMessage.Builder()
                .setType(0)
                .setStatus(0)
                .setReceiveNumber(mPartnerPhoneNum)
                .setSendNumber(mUserPhoneNum)
                .setMessageId(Utils.getCurrentMessageID())
                .setTime(System.currentTimeMillis())
                .setMessage("\u3000" + message)
                .setReceiveUid("")
                .setSendUid("")
                .build();

        processSendMessage(smsMessage);
        SMSSender.getInstance(getApplicationContext()).sendSMSMessage(smsMessage);
    }

    /**
     * Method (get Same Pubnub Message)
     * 이전데이터와 중복된 MessageId가 있는지 확인한다.(pubnub)
     */
    private boolean getIsSamePubnubMessage(MessageAdapterData lastData, Message curMessage) {
        // Duplicates are checked only against the newest entry: a Pubnub message repeating the
        // last message id is dropped, while SMS messages are never deduplicated.
        return lastData != null && curMessage.getIsPubnubMessage() &&
                lastData.c_message.getIsPubnubMessage() &&
                !TextUtils.isEmpty(lastData.c_message.getMessageId()) &&
                !TextUtils.isEmpty(curMessage.getMessageId()) &&
                lastData.c_message.getMessageId().equals(curMessage.getMessageId());
    }

    /**
     * Method (MessageData)
     * UI 상에 출력 될 Data를 만든다.
     */
    private MessageAdapterData makeMessageAdapterData(Message curMessage) {
        // Builds the bubble for a new message, compared with the newest entry; next is passed as
        // null, so the new bubble's category is either 0 (alone) or 3 (follows the previous one).
        MessageAdapterData lastData = mMessagesData.size() > 0 ? mMessagesData.get(mMessagesData.size() - 1) : null;
        Message lastMessage = null;
        MessageAdapterData curData = new MessageAdapterData();

        if (lastData != null) {
            lastMessage = lastData.c_message;

            //같은 Pubnub 메시지인지 확인해야 되는 부분 -> 같은 메시지가 올경우 무시!
            if (getIsSamePubnubMessage(lastData, curMessage))
                return null;
        }

        curData.time = curMessage.getDateFormatTime(getApplicationContext(), true);
        curData.c_message = curMessage;

        curData.bg_type = getSpeechBackgroundType(curMessage, lastMessage, null);

        // Types 1 and 3 are incoming and take the partner's name, photo and member flag; types 0
        // and 2 are outgoing.
        switch (curMessage.getMessageType()) {
            case 0:
                curData.is_receive_msg = false;
                break;

            case 1:
                curData.is_receive_msg = true;
                curData.is_member = !TextUtils.isEmpty(mPartnerPhoneBook.userUid);
                curData.name = mPartnerPhoneBook.displayName();
                curData.photo_uri = mPartnerPhoneBook.thumbNailPhotoUri();
                break;

            case 2:
                curData.is_receive_msg = false;
                break;

            case 3:
                curData.is_receive_msg = true;
                curData.is_member = !TextUtils.isEmpty(mPartnerPhoneBook.userUid);
                curData.name = mPartnerPhoneBook.displayName();
                curData.photo_uri = mPartnerPhoneBook.thumbNailPhotoUri();
                break;
        }

        // When the new bubble follows on, the previous bubble moves within its band: with bands
        // 0-3, 4-7 and 8-11, it becomes 2 (middle) or 1 (first, when its symbol type is 0). For
        // example, bg_type 4 with symbol type 0 becomes 6 - 1 = 5.
        if (curData.getBGSymbolType() == 3 && lastData != null) {
            int bg_type_gap;
            bg_type_gap = lastData.getBGSymbolType() == 0 ? -1 : 0;
            if (lastData.bg_type < 4) {
                lastData.bg_type = 2 + bg_type_gap;
            } else if (lastData.bg_type < 8) {
                lastData.bg_type = 6 + bg_type_gap;
            } else {
                lastData.bg_type = 10 + bg_type_gap;
            }
            mMessagesData.set(mMessagesData.size() - 1, lastData);
        }

        return curData;
    }

    /**
     * BackGround Type 을 구한다.
     */
    private int getSpeechBackgroundType(Message current, Message prev, Message next) {
        int ret;
        // Category 0 is a single bubble, 1 the first of a group, 2 the middle and 3 the last,
        // based on same-group checks against the neighbours.
        if (prev == null && next == null) { // 첫 메세지.
            ret = getSpeechBackgorundType(current, 0);
        } else if (prev == null) { // 첫 메세지가 아닌데 가장 상단에 있을 경우에.
            ret = getSpeechBackgorundType(current, getSameSentanceMessage(current, next) ? 1 : 0);
        } else {
            int category = 0;

            boolean is_before_same_sentance = getSameSentanceMessage(current, prev);
            boolean is_next_same_sentance = false;
            if (next != null && getSameSentanceMessage(current, next))
                is_next_same_sentance = true;

            if (is_before_same_sentance && is_next_same_sentance) {
                category = 2;
            } else if (is_next_same_sentance) {
                category = 1;
            } else if (is_before_same_sentance) {
                category = 3;
            }

            ret = getSpeechBackgorundType(current, category);
        }

        return ret;
    }

    private int getSpeechBackgorundType(Message curMessage, int category) {
        // Maps a category to a bg_type: incoming stays 0-3, outgoing SMS becomes 4-7, outgoing
        // Pubnub 8-11; for example, an outgoing SMS in category 3 is 7.
        if (curMessage.getIsPubnubMessage())
            return curMessage.getIsReceiveMessage() ? category : 8 + category;
        else
            return curMessage.getIsReceiveMessage() ? category : 4 + category;
    }

    private boolean getSameSentanceMessage(Message curMessage, Message compareMessage) {
        boolean compare_is_receive, compare_is_same_sentance_message;

        compare_is_receive = compareMessage.getIsReceiveMessage() == curMessage.getIsReceiveMessage();
        // Two messages form a group when they go the same direction and are less than 60000 ms
        // apart, in either order.
        compare_is_same_sentance_message = Math.abs(curMessage.getMessageTime() - compareMessage.getMessageTime()) < 1000 * 60;

        return compare_is_receive && compare_is_same_sentance_message;
    }

    /**
     * Check Same PhoneNumber
     */
    private boolean isSamePhoneNumber(Message message) {
        boolean result = false;

        if (message != null) {
            // Both numbers are normalized the same way; a null message or an empty number on
            // either side never matches.
            String activityNum = PhoneNumUtils.replaceInternationalPhoneNumber(mPartnerPhoneNum);
            String messageNum = PhoneNumUtils.replaceInternationalPhoneNumber(message.getSenderPhoneNum());

            if (!TextUtils.isEmpty(activityNum) && !TextUtils.isEmpty(messageNum)) {
                result = activityNum.equals(messageNum);
            }
        }

        return result;
    }

    /**
     * Method (Noti MessageAdapter)
     * MessageAdapter에 변경사항에 대해 알려준다.
     */
    private void notifyDataSetChanged() {
        // Posts the notification to the main thread, so event handlers on other threads can call
        // it.
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                mMessageAdapter.notifyDataSetChanged();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }


    @Subscribe
    public void onPhoneBookEvent(PhonebookEvent phonebookEvent) {
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                Phonebook phoneBook = PhonebookDBHelper.getInstance().getPhonebook(mPartnerPhoneNum);

                // For a temporary or screen-saved entry (both ids negative), the synced DB row
                // replaces it as soon as one exists, keeping a uid learned from Pubnub if the row
                // has none.
                if (mPartnerPhoneBook.rowId < 0L && mPartnerPhoneBook.contactId < 0L) {

                    if (phoneBook != null) {
                        if (TextUtils.isEmpty(phoneBook.userUid) && !TextUtils.isEmpty(mPartnerPhoneBook.userUid)) {
                            phoneBook.userUid = mPartnerPhoneBook.userUid;
                        }

                        mPartnerPhoneBook = phoneBook;

                        updatePhonebookDB();
                        updateScreen();

                        if (!TextUtils.isEmpty(mPartnerPhoneBook.userUid)) PubnubUtils.getInstance().sendInviteCheckPubnubMessage(mPartnerPhoneBook);
                    }
                }
                //미동기화 사용자 DB업데이트
                else {
                    // For a known contact with no uid, the row is swapped only once the synced DB
                    // gives it a uid, and then the invite check is sent.
                    if (TextUtils.isEmpty(mPartnerPhoneBook.userUid) && phoneBook != null && !TextUtils.isEmpty(phoneBook.userUid)) {
                        mPartnerPhoneBook = phoneBook;

                        updatePhonebookDB();
                        updateScreen();

                        PubnubUtils.getInstance().sendInviteCheckPubnubMessage(mPartnerPhoneBook);
                    }
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Message Event Bus Method
     * 메시지 전송 결과와 수신 메시지를 처리한다.
     */
    @Subscribe
    public void onMessageEvent(Message message) {
        // Converts the message before its type is read, and every branch below depends on the
        // converted type.
        message.changeTypeSendToReceive();

        int messageType = message.getMessageType();
        String strMessage = message.getMessageString();

        // SMS: type 0 is a send result and type 1 is incoming. Pubnub: type 2 is a send result,
        // type 3 incoming text, type 4 invite and type 5 a signal.
        if (!message.getIsPubnubMessage()) {
            if (messageType == 0) {
                // 메시지 전송 결과 처리
                LogUtils.d(TAG, "Send SMS Message : " + strMessage);
                processSendResultMessage(message);
            } else if (messageType == 1) {
                // 메시지 수신 처리
                LogUtils.d(TAG, "Receive SMS Message : " + strMessage);
                processReceiveMessage(message);
            }
        } else {
            LogUtils.e(TAG, "handle : " + message.toString());

            if (messageType == 2) {
                // 메시지 전송결과 처리
                LogUtils.d(TAG, "Send PUBNUB Message : " + strMessage);
                processSendResultMessage(message);
            } else {
                // Any other Pubnub event from the current partner fills in a missing uid and
                // switches sending to Pubnub.
                if (isSamePhoneNumber(message)) {
                    if (TextUtils.isEmpty(mPartnerPhoneBook.userUid)) {
                        mPartnerPhoneBook.userUid = ((PubnubMessage) message).sendMuid;
                    }
                    updateAckInvite();
                }

                if (messageType == 3) {
                    // 메시지 수신 처리
                    LogUtils.d(TAG, "Receive PUBNUB Message : " + strMessage);
                    processReceiveMessage(message);
                } else if (messageType == 4) {
                    if (message.getMessageStatus() == 0) {
                        LogUtils.d(TAG, "Receive PUBNUB INVITE : ");
                    }
                } else if (messageType == 5) {
                    LogUtils.d(TAG, "Receive SIMPLEX : " + message.getMessageStatus());
                    // Status 256 shows the typing label, 257 hides it, and 258 marks local
                    // messages as read.
                    switch (message.getMessageStatus()) {
                        case 256:
                            setTypingVisible(true);
                            break;

                        case 257:
                            setTypingVisible(false);
                            break;

                        case 258:
                            updateSendUnreadCountClear();
                            break;
                    }
                }
            }
        }
    }

    private void sendStat() {
        // Reports the elapsed session time in ms; the average latency falls back to 0 when no
        // Pubnub send succeeded, so there is no division by zero.
        long time = (System.nanoTime() / 1000000) - mStartChatTime;

        StatisticsUtils.sendStatWhisperChat(time, mSendPubnubCount == 0 ? 0: (mAvgMessageTime / mSendPubnubCount), mReceiveSMSCount, mSendSMSCount, mReceivePubnubCount, mSendPubnubCount);
    }

    public void registerNetworkReceiver() {
        registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unRegisterNeworkReceiver() {
        unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // The back press goes on only when the lock view reports it did not handle it.
        if (layer_password.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Handle After Call Screen
     */
    private void handleAfterCall() {
        // Only when AfterCallActivity is still alive is it started again, with the arguments 2 and
        // an empty string.
        if (ActivityStack.getInstance().isAliveActivity(AfterCallActivity.class)) {
            AfterCallActivity.startAtferCallActivity(getApplicationContext(), 2, "");
        }
    }

}
