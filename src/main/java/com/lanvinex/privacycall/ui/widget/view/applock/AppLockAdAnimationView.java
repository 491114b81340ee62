/*
 * A full-size frame view that hosts an induced ad and opens a MobVista ad wall when that ad is
 * clicked. Building the view preloads the wall through the MobVista SDK. It then creates an
 * InduceAdsManager inside an inner RelativeLayout and shows it. A click starts the wall activity,
 * tells AppLockService to remove its lock view, and stores the click time. The manager is
 * destroyed when the view leaves its window or when release is called.
 */
package com.lanvinex.privacycall.ui.widget.view.applock;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsListener;
import com.lanvinex.privacycall.ads.InduceAdsManager;
import com.lanvinex.privacycall.applock.service.AppLockService;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.Utils;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;

import java.util.HashMap;
import java.util.Map;

public class AppLockAdAnimationView extends FrameLayout {

    private RelativeLayout mainView;

    private Context context;
    private InduceAdsManager induceAnim;

    public AppLockAdAnimationView(Context context, ComponentName componentName) {
        super(context);
        initialize(context);
    }

    public AppLockAdAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public AppLockAdAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching frees the ad manager, so a view that is no longer shown does not keep it
        // alive.
        release();

    }

    /**
     * Can be called more than once, because the null check skips destroy once the field has been
     * cleared.
     */
    public void release() {
        if (induceAnim != null) {
            induceAnim.destroy();
        }
        induceAnim = null;

    }

    private void initialize(Context con) {
        this.context = con;
        // mainView must exist before initAnimation runs, because the manager is given it as its
        // container.
        mainView = new RelativeLayout(context);
        // The inner layout fills this view in both directions.
        addView(mainView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        preloadWall();

        initAnimation();
    }

    private void initAnimation() {
        // A manager that already exists is reloaded instead of rebuilt; either way show runs
        // afterwards.
        if (induceAnim == null) {
            induceAnim = new InduceAdsManager(context, mainView, 1, new AdsListener() {

                @Override
                public void onVideoExitFullScreen(int type) {

                }

                @Override
                public void onVideoEnterFullScreen(int type) {

                }

                @Override
                public void onClose(int type) {

                }

                @Override
                public void onClick(int type) {

                    try{
                        // The activity class is looked up by name, so if it cannot be found, the
                        // exception skips both the activity and the service start.
                        Intent mIntent= new Intent(context, Class.forName("com.mobvista.msdk.shell.MVActivity"));
                        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an
                        // Activity, and CLEAR_TASK clears any task the wall already has.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("unit_id", "YOUR_MOBVISTA_UNIT_ID");
                        mIntent.putExtra("wall_status_color", R.color.colorAccent);
                        mIntent.putExtra("wall_title_background_id", R.color.colorAccent);
                        mIntent.putExtra("wall_tab_line_background_id", R.color.colorAccent);
                        context.startActivity(mIntent);

                        // Starts AppLockService only after the wall activity has been launched,
                        // with remove_lock_view set to true.
                        Intent intent = new Intent(context, AppLockService.class);
                        intent.putExtra("remove_lock_view", true);
                        context.startService(intent);
                    }catch (Exception e){

                    }

                    // This sits outside the try, so the time is recorded even when the launch
                    // fails.
                    Global.setAdStoreAppLockInduceIcoLastExposureTime(Utils.getCurrentTime());

                }

                @Override
                public void onLoaded(int type) {

                }

                @Override
                public void onError(int type) {

                }
            });
        } else {
            induceAnim.reloadAd();
        }

        induceAnim.show();
    }


    public void preloadWall() {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, Object> preloadMap = new HashMap<>();
        preloadMap.put("layout_type", 3);
        preloadMap.put("unit_id", "YOUR_MOBVISTA_UNIT_ID");//unit_id as a parameter
        sdk.preload(preloadMap);
    }
}
