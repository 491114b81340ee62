/*
 * Shows a transparent reward sign-up screen that asks for privacy consent and then registers a
 * temporary reward account on the server. If a reward ID is already stored, the activity finishes
 * at once without building its layout. Otherwise it plays a looping loading image and keeps the
 * consent checkbox in step with isAgree. The done button sends a request over RxJava on the io
 * scheduler and handles the reply on the main thread. On success, local reward settings and the
 * new ID are saved before finishing. Every failure path shows a dialog whose dismissal sets
 * RESULT_OK and closes the screen.
 */
package com.lanvinex.privacycall.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.body.ReqRewardTempRegister;
import com.lanvinex.privacycall.api.model.RewardTempRegisterData;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.dialog.RewardPointDailog;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.Secure;
import com.lanvinex.privacycall.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RewardRegisterTransParentActivity extends BaseActivity {
    public static final String TAG = "RewardRegisterTransParentActivity";

    @BindView(R.id.view_gif)         public SimpleDraweeView   iv_animation;
    @BindView(R.id.iv_chk_agree)     public CheckBox           iv_chk_agree;
    @BindView(R.id.btn_done)         public Button             btn_done;

    /**
     * Holds the registration request so clearMemory can unsubscribe it. It is created before the
     * early-finish check, so it is never null when clearMemory runs.
     */
    public CompositeSubscription subscription;

    /**
     * While this is false, a back press finishes with RESULT_OK instead of the default back
     * handling.
     */
    public boolean isTouchAble = false;

    /**
     * Records the consent state. The checkbox only mirrors it, and it starts unchecked.
     */
    public boolean isAgree = false;

    public RewardPointDailog rewardPointDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscription = new CompositeSubscription();

        // 이미 리워드 아이디가 있으면 바로 종료
        if(!TextUtils.isEmpty(Global.getRewardID())) {
            finish();
        } else {
            initialize();
        }

    }



    @Override
    public void onBackPressed() {
        if(!isTouchAble) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        else
            super.onBackPressed();
    }

    @Override
    public void clearMemory() {
        subscription.unsubscribe();
    }

    /**
     * Builds the screen only on the no-reward-ID path.
     */
    private void initialize() {
        setContentView(R.layout.activity_reward_register_transparent);

        // Turns the drawable's resource id into a res: URI so Fresco can load the animated loading
        // image, decoded at full screen size with high priority.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.loading_reward)).build())
                .setRequestPriority(Priority.HIGH)
                .setRotationOptions(RotationOptions.autoRotate())
                .setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight()))
                .build();
        // Passing the old controller lets Fresco reuse it instead of building the view's pipeline
        // from scratch.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setOldController(iv_animation.getController());
        AbstractDraweeController newController = controllerBuilder.setImageRequest(request).build();

        iv_animation.setController(newController);

        // Makes the checkbox show the initial isAgree value of false.
        updateCheckBox();
    }

    /**
     * Returns false only when there is no network. Otherwise it creates the reward API server on
     * first use, so callers can then rely on it being non-null.
     */
    public boolean initReqServer() {
        if (!Utils.isNetworkConnected()) {
            return false;
        }
        if(Global.getRewardRequestApiServer() == null) Global.initRewardRequestServer();

        return true;
    }

    /**
     * Sends the temporary registration. Without a network it only shows a dialog and returns, and
     * dismissing that dialog closes the activity.
     */
    private void requestRewardTempRegister() {
        if(!initReqServer()) {
            showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null, getResources().getString(R.string.Done), 4, new RewardPointDailog.RewardPointDialogListener() {
                @Override
                public void onDismiss() {
                    setResult(Activity.RESULT_OK);
                    RewardRegisterTransParentActivity.this.finish();
                }

                @Override
                public void onClick(boolean isDontShow) {

                }
            });
            return;
        } else {
            iv_animation.setVisibility(View.VISIBLE);
        }

        ReqRewardTempRegister param = new ReqRewardTempRegister();

        // Adding the subscription to the composite lets clearMemory cancel a reply that is still
        // pending.
        subscription.add(
                Global.getRewardRequestApiServer().reqRewardTempRegister(Secure.getCouchServerApiKey(), param)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<RewardTempRegisterData>() {
                            @Override
                            public void call(RewardTempRegisterData rewardTempRegisterData) {
                                // Hides any dialog left open before acting on the reply.
                                hideCommonDialog();

                                boolean done = false;

                                if(rewardTempRegisterData != null) {
                                    String result = rewardTempRegisterData.result;

                                    // Only the exact result string "success" counts as done. A
                                    // null reply, or any other result, goes to the failure dialog.
                                    if(result.equals("success")) {
                                        done = true;
                                    }
                                }

                                // The notification settings are stored before the new reward ID is
                                // set. The day's gain count is also cleared, so the new account
                                // starts with fresh counters.
                                if(done) {
                                    Global.setRewardNotificationInfoToRegsiter(); // 회원가입전 설정한 알림값 저장

                                    Global.clearGainRewardCountByDay();

                                    Global.setRewardID(rewardTempRegisterData.user_id);

                                    Utils.sendRewardSavedItem(18);


                                    Utils.sendRewardGetBaseData();

                                    // Unlike the failure paths, this finishes without calling
                                    // setResult first.
                                    finish();

                                } else {
                                    showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null, getResources().getString(R.string.Done), 4, new RewardPointDailog.RewardPointDialogListener() {
                                        @Override
                                        public void onDismiss() {
                                            setResult(Activity.RESULT_OK);
                                            RewardRegisterTransParentActivity.this.finish();
                                        }

                                        @Override
                                        public void onClick(boolean isDontShow) {

                                        }
                                    });
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                hideCommonDialog();

                                if (throwable instanceof HttpException) {
                                    HttpException response = (HttpException) throwable;
                                    response.response().body();
                                }

                                // Any thrown error, whether HTTP or not, ends with the same
                                // network-check dialog, and dismissing it closes the activity with
                                // RESULT_OK.
                                showCommonDialog(getResources().getString(R.string.string_check_network_and_try_again), null, null, getResources().getString(R.string.Done), 4, new RewardPointDailog.RewardPointDialogListener() {
                                    @Override
                                    public void onDismiss() {
                                        setResult(Activity.RESULT_OK);
                                        RewardRegisterTransParentActivity.this.finish();
                                    }

                                    @Override
                                    public void onClick(boolean isDontShow) {

                                    }
                                });
                            }
                        })
        );
    }

    /**
     * Dismisses any dialog still showing before creating the new one, so at most one dialog from
     * this activity is visible at a time.
     */
    public void showCommonDialog(String strTitle, String strMsg, String strPositive, String strNegative, int diaType, RewardPointDailog.RewardPointDialogListener listener) {
        if(rewardPointDialog != null && rewardPointDialog.isShowing()) {
            rewardPointDialog.dismiss();
            rewardPointDialog = null;
        }

        rewardPointDialog = new RewardPointDailog(RewardRegisterTransParentActivity.this, listener, strTitle, strMsg, strPositive, strNegative, diaType);
        rewardPointDialog.show();
    }

    /**
     * Same single-dialog rule as above, using the message-only dialog constructor.
     */
    public void showCommonDialog(String message, RewardPointDailog.RewardPointDialogListener listener) {
        if(rewardPointDialog != null && rewardPointDialog.isShowing()) {
            rewardPointDialog.dismiss();
            rewardPointDialog = null;
        }

        rewardPointDialog = new RewardPointDailog(RewardRegisterTransParentActivity.this, message, listener);
        rewardPointDialog.show();
    }

    /**
     * Uses hide rather than dismiss, so the rewardPointDialog reference stays set after hiding.
     */
    public void hideCommonDialog() {
        if(rewardPointDialog != null && rewardPointDialog.isShowing()) {
            rewardPointDialog.hide();
        }
    }


    /**
     * Each tap on the whole consent row flips isAgree, and then the checkbox is redrawn from it.
     */
    @OnClick(R.id.layer_chk_agree)      public void onClickChkAgree()  {
        isAgree = !isAgree;
        updateCheckBox();
    }

    /**
     * Without consent it only shows a toast. With consent, each tap sends a new registration
     * request.
     */
    @OnClick(R.id.btn_done)     public void onClickBtnDone()   {
        if(!isAgree) {
            ToastHelper.makeTextBottom(RewardRegisterTransParentActivity.this, R.string.need_agree_use_reward_privacy).show();
            return;
        }

        requestRewardTempRegister();
    }



    /**
     * The only place that writes the checkbox, which keeps it equal to isAgree.
     */
    private void updateCheckBox() {

        iv_chk_agree.setChecked(isAgree);
    }
}
