/*
 * Shows a full-screen guide with an animated image and turns off incoming-call lite mode once
 * notification-listener access is in place. The settings button calls complete() at once if access
 * is already granted. Otherwise it shows a dialog whose Setting button opens the permission
 * request, starts a background permission checker and shows a package-usage guide. When the
 * checker completes, access is checked again. The shared subscription field lets onDestroy stop a
 * checker that is still running.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.applocksetting.guide.AppLockPackageUsageGuide;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.Utils;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DirectCallAfterCallLockGuideActivity extends BaseActivity {

    @BindView(R.id.img_gif)
    public SimpleDraweeView img_gif;

    /**
     * Holds the current permission-checker subscription; it is replaced on each tap of the
     * dialog's Setting button and unsubscribed in onDestroy.
     */
    public CompositeSubscription subscription;

    @OnClick(R.id.btn_close)
    public void onClickClose() {
        finish();
    }

    @OnClick(R.id.btn_setting)
    public void onClickSetting() {
        // With access already granted, no dialog is shown and the change is saved straight away.
        if (Utils.isNotificationListenerSetting()) {
            complete();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.agree_alarm_permission_for_call))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.Setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Utils.requestNotificationListenerPermission(DirectCallAfterCallLockGuideActivity.this);
                            // Any earlier checker is cancelled first, so repeated taps leave only
                            // one checker running.
                            if (subscription != null)
                                subscription.unsubscribe();
                            subscription = new CompositeSubscription();
                            // The checker runs on the computation scheduler and delivers on the
                            // main thread, because complete() shows a toast and finishes the
                            // activity. Only its completion callback acts; emitted values are
                            // ignored, and an error ends the stream without calling complete().
                            subscription.add(Utils.notificationListenerPermissionChecker()
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                        }
                                    }, new Action0() {
                                        @Override
                                        public void call() {
                                            // The stream ending alone does not mean access was
                                            // granted, so the setting is read again before saving.
                                            if (Utils.isNotificationListenerSetting())
                                                complete();
                                        }
                                    }));
                            // Built with the application context rather than this activity, and
                            // shown right after the permission screen is requested.
                            packageUsageGuide = new AppLockPackageUsageGuide(PrivacyCall.getAppContext());
                            packageUsageGuide.onShow();
                        }
                    }).show();
        }
    }

    /**
     * Stays null until the dialog's Setting button has been tapped at least once.
     */
    public AppLockPackageUsageGuide packageUsageGuide;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_call_guide);

        // On Lollipop and later, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // setStatusBarColor to apply, and the translucent-status flag is cleared so the
        // transparent colour shows over the window background.
        getWindow().setBackgroundDrawableResource(R.drawable.end_back);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        initLayout();
    }

    @Override
    public void clearMemory() {

    }

    @Override
    public void onDestroy() {
        // Stops the checker so that its completion cannot call complete() on an activity that is
        // being destroyed.
        if (subscription != null)
            subscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * The back key is ignored, so the screen closes only through the close button or complete().
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 removes the exit animation for every finish, including the ones from the
        // close button and complete().
        overridePendingTransition(0, 0);
    }

    @SuppressWarnings({"ConstantConditions"})
    private void initLayout() {
        // Fresco loads the drawable through a local-resource URI whose path is its resource id,
        // decoded at no more than the screen size.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(new Uri.Builder()
                        .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                        .path(String.valueOf(R.drawable.pattern_movie2))
                        .build())
                .setRequestPriority(Priority.HIGH)
                .setRotationOptions(RotationOptions.autoRotate())
                .setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight()))
                .build();

        // Animations play automatically, and the view's previous controller is handed over so
        // Fresco can reuse it.
        AbstractDraweeController ctrl = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setOldController(img_gif.getController())
                .setImageRequest(request)
                .build();

        img_gif.setController(ctrl);
    }

    private void complete() {
        // Lite mode is turned off before the confirmation toast, and then the guide closes.
        Global.setIncomingCallLiteMode(false);
        ToastHelper.makeTextCenter(this, R.string.digit_lbl_saved).show();
        finish();
    }

}
