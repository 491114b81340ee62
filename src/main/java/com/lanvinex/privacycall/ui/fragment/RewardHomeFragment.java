/*
 * Hosts a rewards screen with two buttons: one opens an ad SDK's app wall, the other leads into
 * the ad-free flow. When the view is created it asks the SDK to preload the wall, so that a later
 * click can open it. On each resume it re-reads Global's ad-free flag to set whether the ad-free
 * button is visible. The context received in onAttach is kept both as context and as activity, and
 * dialogs and intents use it. clearMemory releases the inflated view tree and ends the
 * subscription set.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.RewardAdFreeActivity;
import com.lanvinex.privacycall.ui.widget.dialog.AdFreeProDialog;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class RewardHomeFragment extends RewardBaseFragment {
    public static final String TAG = "RewardHomeFragment";

    @BindView(R.id.btn_appwall)
    public RelativeLayout btn_appwall;

    @BindView(R.id.btn_ad_free)
    public RelativeLayout btn_ad_free;

    public Context context;
    public Activity activity;
    public View mainView;

    /**
     * After clearMemory unsubscribes it, an RxJava CompositeSubscription unsubscribes anything
     * added later at once, so it cannot be reused.
     */
    public CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);
        compositeSubscription.unsubscribe();
    }

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the parent is null, the root element's layout_* attributes are not applied
        // during inflation.
        mainView = inflater.inflate(R.layout.fragment_reward_home, null);
        return mainView;
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    @Override
    public void onAttach (Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host to be an Activity; any other Context fails here with a
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onResume () {
        super.onResume();
        // This runs on every resume, so an ad-free change made elsewhere, for example in the
        // activity started from onClickAdFree, shows when the user comes back.
        updateMenu();
    }

    @Override
    public void onPause () {
        super.onPause();
    }

    public static RewardHomeFragment newInstance(Bundle bundle) {
        RewardHomeFragment fragment;
        // This guarantees that getArguments() is never null for fragments created here.
        if (bundle == null) {
            bundle = new Bundle();
        }
        fragment = new RewardHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static RewardHomeFragment newInstance() {
        return newInstance(null);
    }

    private void initialize(){
        preloadWall();
    }

    public void updateMenu() {
        // The button is visible only while Global reports ad-free; GONE also removes it from the
        // layout space.
        if (Global.isAdFree()) {
            btn_ad_free.setVisibility(View.VISIBLE);
        } else {
            btn_ad_free.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_appwall)
    public void onClickAppWallPage () {
        moveMobvistaAppStore();
    }

    @OnClick(R.id.btn_ad_free)
    public void onClickAdFree () {
        AnalyticsHelper.getInstance().logEvent("포인트", "ADFREE_클릭", Utils.getVersionName());

        // The branches are tried in order: the ad-free state opens the dialog, and otherwise the
        // paid flag opens the store account page. With both flags false, the last condition holds,
        // so the reward activity opens.
        if(Global.isAdFree()){
            //광고 제거 했다면, 광고제거 이용 안내창 보여주기.
            AdFreeProDialog dialog = new AdFreeProDialog(activity);
            dialog.show();
        }else if(Global.getPaidNoAds()){
            /* Remove all ads option */
            Uri uri = Uri.parse("https://play.google.com/store/account");
            // If no app can handle the view intent, the click does nothing.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException ignore) {}

        } else if(!Global.isAdFree() && !Global.getPaidNoAds() || Global.isDevelopMode()) {
            Intent adFreeIntent = new Intent(activity, RewardAdFreeActivity.class);
            // CLEAR_TOP together with SINGLE_TOP reuses an existing RewardAdFreeActivity on the
            // back stack instead of stacking another copy.
            adFreeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(adFreeIntent);
        }
    }

    public void moveMobvistaAppStore () {
        try {
            // The SDK's wall activity is looked up by name at run time. If the class is absent or
            // the launch fails, the catch swallows the error and the click has no effect.
            Intent intent = new Intent(getContext(), Class.forName("com.mobvista.msdk.shell.MVActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("unit_id", "YOUR_MOBVISTA_UNIT_ID");
            // These extras pass colour resource ids, not resolved colour values.
            intent.putExtra("wall_status_color", R.color.colorAccent);
            intent.putExtra("wall_title_background_id", R.color.colorAccent);
            intent.putExtra("wall_tab_line_background_id", R.color.colorAccent);
            getContext().startActivity(intent);
        } catch (Exception ex) {
        }
    }

    public void preloadWall () {
        MobVistaSDK sdk=  MobVistaSDKFactory.getMobVistaSDK();
        Map<String, Object> preloadMap = new HashMap<>();
        preloadMap.put("layout_type", 3);
        // This unit id matches the one passed when the wall is opened in moveMobvistaAppStore.
        preloadMap.put("unit_id", "YOUR_MOBVISTA_UNIT_ID");
        sdk.preload(preloadMap);
    }
}
