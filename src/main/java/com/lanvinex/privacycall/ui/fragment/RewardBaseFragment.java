/*
 * Base for reward screens, giving them a loading dialog, reward-point and common dialogs, and
 * request checks against Global. dismissRewardLoading feeds a PublishSubject whose debounced
 * stream closes the loading dialog on the main thread. The showCommonDialog variants and
 * hideCommonDialog move their dialog work onto the main thread. The subject and a
 * CompositeSubscription are rebuilt in onViewCreated and torn down in clearMemory. Pending dialog
 * actions and the debounce stream live only between those calls. mParent, set in onCreate and
 * onAttach, is the context for every dialog.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.eventbus.RewardRegisterComplete;
import com.lanvinex.privacycall.ui.widget.dialog.RewardCommonDialog;
import com.lanvinex.privacycall.ui.widget.dialog.RewardLoadingDailog;
import com.lanvinex.privacycall.ui.widget.dialog.RewardPointDailog;
import com.lanvinex.privacycall.utils.Utils;

import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class RewardBaseFragment extends BaseFragment {
    public static final String TAG = RewardBaseFragment.class.getSimpleName();
    /**
     * Each value marks a request to close the loading dialog; only the last one in a quiet 1500 ms
     * window acts.
     */
    public PublishSubject<Boolean> subject;
    /**
     * A CompositeSubscription that has been unsubscribed unsubscribes anything added to it later,
     * so initialize swaps in a new one.
     */
    public CompositeSubscription subscription = new CompositeSubscription();

    /**
     * Matches the 1500 ms literal used by the debounce in initDismissSubscription.
     */
    public static final long LOADING_MINIMUM_TIME = 1500;
    /**
     * Snapshot of Global.getRewardID() taken by initReqServer; isRefreshRequest compares against
     * it.
     */
    public String requestID;

    public RewardLoadingDailog dialog;
    public RewardPointDailog rewardPointDialog;
    public RewardCommonDialog rewardCommonDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already run by now. This re-reads the activity and throws
        // ClassCastException if it is not a BaseActivity.
        mParent = (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
        if (activity instanceof BaseActivity) {
            mParent = (BaseActivity) activity;
        }
    }

    @Override
    public void clearMemory() {
        // Unsubscribing cancels the debounce stream and any dialog action still queued for the
        // main thread.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription.clear();
        }

        // Closes immediately, without waiting for the debounce.
        dismissForceRewardLoading();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    /**
     * Subject and subscription are recreated on each view creation because clearMemory
     * unsubscribes them.
     */
    private void initialize() {
        subject = PublishSubject.create();
        subscription = new CompositeSubscription();
        initDismissSubscription();
    }

    private void initDismissSubscription() {
        // Example: signals at t=0 ms and t=1000 ms give a single dismissal at about t=2500 ms. The
        // no-op error action stops RxJava from raising an error when the stream fails.
        subscription.add(subject.debounce(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean s) {
                        dismissForceRewardLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    /**
     * Offline, it returns false and leaves requestID unchanged. Otherwise it records the current
     * reward id and creates the request server once if it is absent.
     */
    public boolean initReqServer() {
        if(!Utils.isNetworkConnected()) {
            return false;
        }


        requestID = Global.getRewardID();
        if (Global.getRewardRequestApiServer() == null) {
            Global.initRewardRequestServer();
        }

        return true;
    }

    /**
     * True when the reward id has changed since initReqServer. It is also true if the comparison
     * throws; for example, a null id from Global gives a NullPointerException, which is caught.
     */
    public boolean isRefreshRequest() {
        boolean isRefresh = true;
        try {
        	isRefresh = !Global.getRewardID().equals(requestID);
        } catch (Exception e) {
        }
        return isRefresh;
    }

    @NonNull
    private Action1<Object> getBusEvent() {
        return new Action1<Object>() {
            @Override
            public void call(Object event) {
                boolean isRegisterComplete = event instanceof RewardRegisterComplete;
            }
        };
    }

    //Loading dialog------------------------------------------
    public void  showRewardLoading() {
        // The loading dialog is created once and reused by later calls; nothing is shown for an
        // absent or finishing activity.
        if(mParent==null || mParent.isFinishing())
            return;

        if(dialog == null) {
            dialog = new RewardLoadingDailog(mParent);
        }
        dialog.show();
    }

    /**
     * Closes the dialog at once; used by clearMemory and by the debounced stream.
     */
    public void  dismissForceRewardLoading() {
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();

    }

    /**
     * Only signals the subject, so the real dismissal follows 1500 ms after the last signal, on
     * the main thread.
     */
    public void  dismissRewardLoading() {
        if(dialog != null && dialog.isShowing())
            subject.onNext(true);
    }

    //Common Dialog------------------------------------------------------------

    public void showCommonDialog(final String strCom1,final String strCom2,final String strLeftBtn, final String strRightBtn, final int magType, final RewardPointDailog.RewardPointDialogListener listener)
    {
        // subscribeOn(mainThread) runs the dialog action on the main thread, so callers may be on
        // any thread. Adding it to subscription lets clearMemory cancel it before it runs.
        subscription.add(
                Completable.fromAction(new Action0() {
                    @Override
                    public void call() {
                        if (mParent != null && !mParent.isFinishing()) {
                            // A showing or hidden dialog is dismissed before it is replaced, so only
                            // one rewardPointDialog is visible at a time.
                            if(rewardPointDialog !=null) {
                                rewardPointDialog.dismiss();
                                rewardPointDialog = null;
                            }
                            rewardPointDialog = new RewardPointDailog(mParent,listener,strCom1,strCom2,strLeftBtn, strRightBtn,magType);
                            rewardPointDialog.show();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe()
        );
    }

    /**
     * Same replace-and-show steps, with the dialog built from an error code instead of texts.
     */
    public void showCommonDialog(final String errorCode, final RewardPointDailog.RewardPointDialogListener listener) {
        subscription.add(
                Completable.fromAction(new Action0() {
                    @Override
                    public void call() {
                        if (mParent != null && !mParent.isFinishing()) {
                            if(rewardPointDialog !=null) {
                                rewardPointDialog.dismiss();
                                rewardPointDialog = null;
                            }
                            rewardPointDialog = new RewardPointDailog(mParent,errorCode,listener);
                            rewardPointDialog.show();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe()
        );
    }


    /**
     * Same replace-and-show steps, adding the close-button and vertical-layout flags to the
     * dialog's arguments.
     */
    public void showCommonDialog(final boolean isCloseBtn,final boolean isVertical,final String strCom1,final String strCom2,final String strLeftBtn, final String strRightBtn, final int magType, final RewardPointDailog.RewardPointDialogListener listener)
    {
        subscription.add(
                Completable.fromAction(new Action0() {
                    @Override
                    public void call() {
                        if (mParent != null && !mParent.isFinishing()) {
                            if(rewardPointDialog !=null) {
                                rewardPointDialog.dismiss();
                                rewardPointDialog = null;
                            }
                            rewardPointDialog = new RewardPointDailog(mParent,isCloseBtn,isVertical,listener,strCom1,strCom2,strLeftBtn, strRightBtn,magType);
                            rewardPointDialog.show();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe()
        );
    }

    /**
     * hide keeps the instance in rewardPointDialog, so the next showCommonDialog still dismisses
     * it before replacing it.
     */
    public void hideCommonDialog() {
        subscription.add(
                Completable.fromAction(new Action0() {
                    @Override
                    public void call() {
                        if(rewardPointDialog !=null && rewardPointDialog.isShowing()) {
                            rewardPointDialog.hide();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe()
        );
    }


    /**
     * Unlike showCommonDialog, this runs on the calling thread, is not tracked by subscription and
     * does not check mParent.
     */
    public void  showInduceRewardRegister(int resID, RewardCommonDialog.RewardCommonDlgListener listener) {
        String message = getResources().getString(resID);
        String Cancel = getResources().getString(R.string.Cancel);
        String done = getResources().getString(R.string.Done);
        rewardCommonDialog = new RewardCommonDialog(mParent, message,Cancel,done);
        rewardCommonDialog.setOnButtonClickListener(listener);
        rewardCommonDialog.show();
    }

    /**
     * Same as the resource-id variant, with the message text passed in directly.
     */
    public void  showInduceRewardRegister(String message, RewardCommonDialog.RewardCommonDlgListener listener) {
        String Cancel = getResources().getString(R.string.Cancel);
        String done = getResources().getString(R.string.Done);
        rewardCommonDialog = new RewardCommonDialog(mParent, message,Cancel,done);
        rewardCommonDialog.setOnButtonClickListener(listener);
        rewardCommonDialog.show();
    }

}
