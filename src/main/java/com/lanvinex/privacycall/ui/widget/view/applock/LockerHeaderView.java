/*
 * Builds the header bar of the lock screen. It inflates `view_locker_header`, binds its views and
 * click handlers through `LockerHeaderView_ViewBinding`, and starts a randomly chosen frame
 * animation on the boost icon. The store icon gets its own animation only when the ad exposure
 * condition allows it, and it is hidden otherwise. The "more" button toggles a detail list. The
 * settings rows open a settings activity in a fresh task, ask `AppLockService` to remove the lock
 * view, bump a click counter in `Prefs` and log an analytics event. The store icon opens the
 * MobVista wall activity by class name; that wall is preloaded each time the header is built.
 */
package com.lanvinex.privacycall.ui.widget.view.applock;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsExposureCondition;
import com.lanvinex.privacycall.ads.AdsStatManager;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.applock.service.AppLockService;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.service.LanvinexService;
import com.lanvinex.privacycall.ui.applocksetting.screensetting.SettingAppLockScreenActivity;
import com.lanvinex.privacycall.ui.applocksetting.settings.SettingAppLockActivity;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;

import java.util.HashMap;
import java.util.Map;

public class LockerHeaderView extends RelativeLayout {
   
    /**
     * Kept for inflating the layout, building intents and starting activities and services.
     */
    private Context context;

    /**
     * Stays null when the store icon is hidden; `onDetachedFromWindow` checks for that.
     */
    private AnimationDrawable appStoreframeAnimation;
    private AnimationDrawable boostframeAnimation;
   
    @BindView(R.id.app_more)
    View app_more;

    @BindView(R.id.app_store)
    ImageView app_store;
    @BindView(R.id.app_boost)
    ImageView app_boost;

    @BindView(R.id.app_more_detail_layout)
    View app_more_detail_layout;

    public LockerHeaderView(Context context){
        super(context, null);

        this.context = context;
        initLayout();
    }

    public LockerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.context = context;
        initLayout();
    }

    public LockerHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initLayout();
    }

    public void initLayout(){
        View view = View.inflate(context, R.layout.view_locker_header, null);
        // Binding must happen before any field is touched, because the fields below are filled
        // only by this call.
        ButterKnife.bind(this, view);
        addView(view);

        RemoteConfigHelper.getInstance().fetch();

        if(AdsExposureCondition.getInstance().getIsAppLockMvMarketGiftAdsValid()){
            app_store.setVisibility(View.VISIBLE);

            // `Math.random()` is in [0,1), so this gives 0 to 4; for example, 0.73 * 5 = 3.65
            // becomes 3. `AD_MARKET_ANIM` needs at least five entries.
            int nIdx = (int)(Math.random() * 5.0);
            app_store.setBackgroundResource(Constants.AD_MARKET_ANIM[nIdx]);
            // The background must be an animation-list drawable, or this cast throws
            // `ClassCastException`.
            appStoreframeAnimation = (AnimationDrawable) app_store.getBackground();
            appStoreframeAnimation.start();

        }
        else {
            app_store.setVisibility(View.GONE);
        }

        // Gives 0 to 2 as an index into `BOOST_ANIM`, which needs at least three entries.
        int nIdx = (int)(Math.random() * 3.0);
        app_boost.setBackgroundResource(Constants.BOOST_ANIM[nIdx]);
        boostframeAnimation = (AnimationDrawable) app_boost.getBackground();
        boostframeAnimation.start();

        // Runs on every build, even when the store icon is hidden.
        preloadWall();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only set when the app store ad was shown
        if (appStoreframeAnimation != null) {
            appStoreframeAnimation.stop();
        }
        app_store.clearAnimation();
        app_boost.clearAnimation();
        // No null check is needed here, because `initLayout` always sets the boost animation.
        boostframeAnimation.stop();
    }

    @OnClick(R.id.app_boost)
    public void onClickAppBoost() {
        hideMoreItemList();

        Intent intent = new Intent(PrivacyCall.getAppContext(), LanvinexService.class);
        // `LanvinexService` receives this action string.
        intent.setAction("com.lanvinex.privacycall.locker_header.boost");
        context.startService(intent);
    }

    @OnClick(R.id.app_more)
    public void onClickAppLockMore()  {
        // Toggles the detail list: if it is hidden (GONE) it is shown, and any other state hides
        // it.
        if( app_more_detail_layout.getVisibility() == View.GONE )
            app_more_detail_layout.setVisibility(View.VISIBLE);
        else
            app_more_detail_layout.setVisibility(View.GONE);
    }

    @OnClick(R.id.app_lock_setting_layout)
    public void onClickAppLockSetting() {
        hideMoreItemList();

        Intent intent = new Intent(context, SettingAppLockActivity.class);
        intent.putExtra("show_setting_app_lock", true);
        // `NEW_TASK` is required to start an activity from a non-Activity context, and
        // `CLEAR_TASK` clears that task before the settings screen opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        context.startActivity(intent);

        // The lock view is removed only after the settings activity has been launched.
        removeAppLockScreen();

        // The pre-increment stores the old value plus one, so the first click turns the default 0
        // into 1.
        int nAnalCnt = Prefs.getInstance().getInt( "anal_app_lock_setting", 0 );
        Prefs.getInstance().putInt( "anal_app_lock_setting", ++nAnalCnt );

        // Logs the event with the app's version name.
        AnalyticsHelper.getInstance().logEvent("* \uc571\uc7a0\uae08\ud654\uba74 \uc124\uc815 \ud074\ub9ad", Utils.getVersionName(), "");
    }

    @OnClick(R.id.app_lock_setting_screen_layout)
    public void onClickAppLockSettingSrreen() {
        hideMoreItemList();

        Intent intent = new Intent(context, SettingAppLockScreenActivity.class);
        intent.putExtra("show_setting_app_lock", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        context.startActivity(intent);

        removeAppLockScreen();

        // Same counting as the settings row, under a separate key.
        int nAnalCnt = Prefs.getInstance().getInt( "anal_app_lock_setting_sreen", 0 );
        Prefs.getInstance().putInt( "anal_app_lock_setting_sreen", ++nAnalCnt );

        AnalyticsHelper.getInstance().logEvent("* \uc571\uc7a0\uae08\ud654\uba74 \ubc30\uacbd \ud074\ub9ad", Utils.getVersionName(), "");
    }

    @OnClick(R.id.app_store)
    public void onClickAppStore() {
        if( app_more_detail_layout.getVisibility() == View.VISIBLE )
            app_more_detail_layout.setVisibility(View.GONE);
        try {
            // If the class cannot be loaded, the catch skips both the wall and the lock removal,
            // but the counter and the ad stat below are still recorded.
            Intent intent = new Intent(context, Class.forName("com.mobvista.msdk.shell.MVActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("unit_id", "YOUR_MOBVISTA_UNIT_ID");
            intent.putExtra("wall_status_color", R.color.colorAccent);
            intent.putExtra("wall_title_background_id", R.color.colorAccent);
            intent.putExtra("wall_tab_line_background_id", R.color.colorAccent);
            context.startActivity(intent);

            // Does the same as `removeAppLockScreen`: `AppLockService` receives `remove_lock_view`
            // set to true.
            Intent broadcast = new Intent( context, AppLockService.class );
            broadcast.putExtra("remove_lock_view", true );
            context.startService(broadcast);

        } catch (Exception e) {

        }

        // Counted even when opening the wall failed.
        int nAnalCnt = Prefs.getInstance().getInt( "anal_app_store", 0 );
        Prefs.getInstance().putInt( "anal_app_store",  ++nAnalCnt);

        AdsStatManager.getInstance().addAdsStatMobvistaMarket(0, 2);
    }

    public boolean isShowMoreItemList(){
        return app_more_detail_layout.getVisibility() == View.VISIBLE;
    }

    public void preloadWall(){
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();

        Map<String, Object> preloadInfo = new HashMap<String, Object>();
        preloadInfo.put("layout_type", 3);
        preloadInfo.put("unit_id", "YOUR_MOBVISTA_UNIT_ID");
        sdk.preload(preloadInfo);
    }

    public void hideMoreItemList() {
        // Hides the list whether or not it was showing.
        app_more_detail_layout.setVisibility(View.GONE);
    }

    public void removeAppLockScreen(){
        // Delivered through `startService`, not as a broadcast; the service reads the
        // `remove_lock_view` flag.
        Intent broadcast = new Intent( context, AppLockService.class );
        broadcast.putExtra("remove_lock_view", true );
        context.startService(broadcast);
    }
}
