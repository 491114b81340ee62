/*
 * A call-screen panel that lists saved reject messages and sends the chosen one by SMS to the
 * caller's number. After the constructor inflates and binds the layout, setRejectMessageViewInfo
 * stores the number and a listener, loads the list from RejectDbHelper on an I/O thread into a
 * RejectAdapter and sets up a vertical list. Tapping an item sends it off the main thread, then
 * shows a toast and calls the listener with null. The new-message button also passes null, while
 * the close button passes btn_close, so the caller can tell the cases apart. Pending work is
 * cancelled on detach, and releaseResourse unbinds the views.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.db.data.RejectMessage;
import com.lanvinex.privacycall.db.helper.RejectDbHelper;
import com.lanvinex.privacycall.listener.ItemClickSupport;
import com.lanvinex.privacycall.ui.adapter.RejectAdapter;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.DividerDecoration;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CallRejectMessageView extends RelativeLayout implements CallScene {

    private static final String TAG = CallRejectMessageView.class.getSimpleName();

    @BindView(R.id.parent_layer) RelativeLayout parent_layer;
    @BindView(R.id.main_layer) RelativeLayout main_layer;
    @BindView(R.id.recyclerview) RecyclerView recyclerview;
    @BindView(R.id.btn_new_message) RelativeLayout btn_new_message;
    @BindView(R.id.btn_close) Button btn_close;

    /**
     * Root returned by getView; inflating with this view as parent returns this same view.
     */
    private View view;
    private Context mContext;
    /**
     * Holds the list load and every send, so all of them are cancelled together on detach.
     */
    private CompositeSubscription subscription;
    private View.OnClickListener itemClickListener;
    private Unbinder unbinder;

    /**
     * Number that item taps send to; setRejectMessageViewInfo sets it.
     */
    public String mPhoneNumber;
    public RejectAdapter rejectAdapter;

    public CallRejectMessageView(Context context) {
        this(context, null);
    }

    public CallRejectMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallRejectMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void releaseResourse() {
        if (unbinder != null)
            unbinder.unbind();
        ViewUnbindHelper.unbindReferences(view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a list load or send that is still pending; once unsubscribed, the composite also
        // unsubscribes anything added later.
        subscription.unsubscribe();
    }

    @Override
    public View getView() {
        return this.view;
    }

    public void init(Context context) {
        mContext = context;
        view = View.inflate(mContext, R.layout.view_reject_message, this);
        unbinder = ButterKnife.bind(this, view);
        subscription = new CompositeSubscription();
    }

    /**
     * Must be called before any item can be shown or sent.
     */
    public void setRejectMessageViewInfo(String phoneNumber, View.OnClickListener listener) {
        mPhoneNumber = phoneNumber;
        itemClickListener = listener;
        setRejectMessage();
        initLayout();
    }

    private void setRejectMessage() {
        main_layer.setVisibility(View.VISIBLE);
        // A clickable parent consumes taps, so they don't fall through to views behind the panel.
        parent_layer.setClickable(true);

        rejectAdapter = new RejectAdapter();

        // The adapter is attached before data arrives; the list is added on the main thread when
        // the query emits.
        subscription.add(RejectDbHelper.getInstance().getRejectMessageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RejectMessage>>() {
            @Override
            public void call(List<RejectMessage> list) {
                rejectAdapter.addItem(list);
            }
        }));

        rejectAdapter.setItemCountListener(new RejectAdapter.ItemCountListener() {
            @Override
            public void getItemCount(int item) {

            }
        });
        recyclerview.setAdapter(rejectAdapter);
        recyclerview.addItemDecoration(new DividerDecoration(mContext));

        // Each item tap schedules its own send, tracked in subscription.
        ItemClickSupport itemClick = ItemClickSupport.addTo(recyclerview);
        itemClick.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, final int position, View v) {
                subscription.add(Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        String msg = rejectAdapter.getMessage(position);  // message
                        // Size is counted in bytes of the platform default encoding, not in
                        // characters: a 100-character ASCII text is 100 bytes and goes direct,
                        // while 50 characters that encode to 3 bytes each make 150 and exceed 140.
                        int nDataByte = msg.getBytes().length;
                        int nMaxDatabyte = 140;
                        // longer messages go through the SMS app instead of being sent directly
                        if (nMaxDatabyte < nDataByte) {
                            sendSMSIntent(msg);
                        } else {
                            // Runs on a new thread with no sent or delivery intents, so completion
                            // follows once this call returns without throwing, whether or not
                            // delivery succeeds.
                            SmsManager.getDefault().sendTextMessage(mPhoneNumber, null, msg, null, null);
                        }
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    // Runs on the main thread after sending or hand-off finishes; an error skips
                    // it, so neither the toast nor the listener call happens.
                    @Override
                    public void call() {
                        ToastHelper.makeTextBottom(mContext, R.string.sent_reject_message).show();
                        if (itemClickListener != null)
                            itemClickListener.onClick(null);
                    }
                }));
            }
        });
    }

    private void initLayout() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerview.setHasFixedSize(true);
    }

    private void sendSMSIntent(String smsText) {
        Utils.sendSms(mContext, smsText, mPhoneNumber);
    }

    @OnClick(R.id.btn_new_message)
    public void onClickNewMessageButton() {
        // Hands an empty text to the same path used for long messages.
        sendSMSIntent("");
        if (itemClickListener != null)
            itemClickListener.onClick(null);
    }

    @OnClick(R.id.btn_close)
    public void onClickCloseButton() {
        // Passing the button instead of null separates closing from sending.
        if (itemClickListener != null)
            itemClickListener.onClick(btn_close);
    }
}
