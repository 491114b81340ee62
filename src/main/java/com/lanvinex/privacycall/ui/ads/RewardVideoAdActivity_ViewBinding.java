/*
 * Connects the activity's four view fields and three click handlers to views under a root view,
 * and later disconnects them. The constructor looks up each id, casts the view and stores it in
 * the target. It also keeps the three clickable views and gives each a debouncing listener that
 * calls the matching handler. unbind reverses all of this and can run only once.
 */
package com.lanvinex.privacycall.ui.ads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class RewardVideoAdActivity_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, which is how a second unbind is detected.
     */
    private RewardVideoAdActivity target;

    private View view2131820848;
    private View view2131820853;
    private View view2131820852;

    @UiThread
    public RewardVideoAdActivity_ViewBinding(RewardVideoAdActivity target) {
        // The window's decor view is used as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RewardVideoAdActivity_ViewBinding(final RewardVideoAdActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails if the id is missing; the quoted text names the field and method for
        // the error message.
        view = Utils.findRequiredView(source, R.id.video_ad_back, "field 'videoAdBack' and method 'onClickAdBack'");
        target.videoAdBack = Utils.castView(view, R.id.video_ad_back, "field 'videoAdBack'", RelativeLayout.class);
        view2131820848 = view;
        // A debouncing listener drops rapid repeat clicks, so a quick double tap runs the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAdBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.ad_payment, "field 'ad_payment' and method 'onClickAdPlayment'");
        target.ad_payment = Utils.castView(view, R.id.ad_payment, "field 'ad_payment'", Button.class);
        view2131820853 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAdPlayment();
            }
        });
        view = Utils.findRequiredView(source, R.id.play_ad, "field 'play_ad' and method 'onClickPlayAd'");
        target.play_ad = Utils.castView(view, R.id.play_ad, "field 'play_ad'", Button.class);
        view2131820852 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlayAd();
            }
        });
        // This view is only stored, with no cast and no listener, so unbind has nothing to detach
        // for it.
        target.reward_ad_free_comment = Utils.findRequiredView(source, R.id.reward_ad_free_comment, "field 'reward_ad_free_comment'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardVideoAdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first so that a repeated call throws instead of running twice.
        this.target = null;

        target.videoAdBack = null;
        target.ad_payment = null;
        target.play_ad = null;
        target.reward_ad_free_comment = null;

        // Removing the listeners stops the views from holding a reference to the activity.
        view2131820848.setOnClickListener(null);
        view2131820848 = null;
        view2131820853.setOnClickListener(null);
        view2131820853 = null;
        view2131820852.setOnClickListener(null);
        view2131820852 = null;
    }
}
