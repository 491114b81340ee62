/*
 * Lets the user switch three ad platforms on or off, and keeps the choice in Global as one string.
 * onResume reads that string and sets each switch from it. A missing string counts as all on;
 * otherwise a platform is on when the string contains its marker FY, AY or MY. A click flips a
 * menu's switch, and onCheckedChanged writes the changed platform's new state with the other two's
 * stored states, then resets that platform's error counts. initLayout creates the subscription set
 * that onDestroy unsubscribes.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.SettingActivity;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuView;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import rx.subscriptions.CompositeSubscription;

public class SettingAdsDevelFragment extends BaseFragment
        implements CompoundButton.OnCheckedChangeListener {
    public static final String TAG = SettingAdsDevelFragment.class.getSimpleName();

    @BindView(R.id.fb) public SettingMenuView btn_fb;
    @BindView(R.id.am) public SettingMenuView btn_am;
    @BindView(R.id.mv) public SettingMenuView btn_mv;

    private Context mContext;
    private View mainView;
    private SettingActivity settingActivity;
    /**
     * Created in initLayout and unsubscribed in onDestroy; the null check there covers a destroy
     * that happens before the view was ever created.
     */
    private CompositeSubscription subscription;

    public static SettingAdsDevelFragment newInstance(Bundle bundle) {
        SettingAdsDevelFragment fragment = new SettingAdsDevelFragment();
        // A null bundle is replaced, so every fragment made here has arguments.
        if(bundle == null) bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        Activity activity = (Activity) context;
        // settingActivity stays null unless the host activity is a SettingActivity.
        if (activity instanceof SettingActivity) {
            settingActivity = (SettingActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_setting_ads_platform, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initLayout();
    }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // clearMemory runs on every destroy, releasing the references held through the inflated
        // tree.
        clearMemory();
        if(subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        dismissLoading();
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean isonFB = true;
        boolean isonAM = true;
        boolean isonMV = true;
        String ads_platform_info = Global.getAbleAdsPlatform();
        // An empty store means every platform is on; a stored string such as "FYMY" gives fb on,
        // am off and mv on.
        if( TextUtils.isEmpty(ads_platform_info)) {
            isonFB = true;
            isonAM = true;
            isonMV = true;
        }
        else {
            isonFB = ads_platform_info.contains("FY");
            isonAM = ads_platform_info.contains("AY");
            isonMV = ads_platform_info.contains("MY");
        }
        // Each menu is given this fragment, the same object that handles the switch changes below.
        btn_fb.initOnOff(isonFB, this);
        btn_am.initOnOff(isonAM, this);
        btn_mv.initOnOff(isonMV, this);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initLayout() {
        setTitle("광고 플랫폼 설정");
        // A new set is created each time the view is created.
        subscription = new CompositeSubscription();

    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch's tag holds the menu view it belongs to. Comparing that view by identity with
        // the three fields picks the platform; an untagged switch is ignored.
        if(buttonView.getTag() != null) {
            View view = (View) buttonView.getTag();
            if(view == btn_fb) {
                // 페이스북 On off
                String ads_platform_info = Global.getAbleAdsPlatform();
                // With nothing stored, this switch's value is written, and the other two
                // platforms are written as on.
                if( TextUtils.isEmpty(ads_platform_info)) {
                    Global.setAbleAdsPlatform(isChecked, true, true);
                }
                else {
                    // The other two states are taken from the current string, so only the fb
                    // platform changes in the new value.
                    boolean isONAM = ads_platform_info.contains("AY");
                    boolean isONMV = ads_platform_info.contains("MY");
                    Global.setAbleAdsPlatform(isChecked, isONAM, isONMV);
                }
                // A change to the fb switch resets both of its stored error counts to zero.
                Global.setFacebookAdError(0);
                Global.setFacebookAdNoFillErrorCnt(0);
            } else if(view == btn_am) {
                // AdMob On off
                String ads_platform_info = Global.getAbleAdsPlatform();
                // As with fb, an empty store writes the other two platforms as on alongside this
                // switch's value.
                if( TextUtils.isEmpty(ads_platform_info)) {
                    Global.setAbleAdsPlatform(true, isChecked, true);
                }
                else {
                    boolean isONFB = ads_platform_info.contains("FY");
                    boolean isONMV = ads_platform_info.contains("MY");
                    Global.setAbleAdsPlatform(isONFB, isChecked, isONMV);
                }
                // Only the am error count is reset; the stored fb and mv counts are left as they
                // are.
                Global.setAdmobEAdError(0);

            } else if(view == btn_mv) {
                // Mobvista On Off
                String ads_platform_info = Global.getAbleAdsPlatform();
                if( TextUtils.isEmpty(ads_platform_info)) {
                    // An empty store again writes the other two as on, so the first change of any
                    // one switch fills in all three.
                    Global.setAbleAdsPlatform(true, true, isChecked);
                }
                else {
                    boolean isONFB = ads_platform_info.contains("FY");
                    boolean isONAM = ads_platform_info.contains("AY");
                    Global.setAbleAdsPlatform(isONFB, isONAM, isChecked);
                }
                Global.setMobvistaAdError(0);
            }

        }
    }

    @OnClick(R.id.fb)
    public void onclickFB(View view) {
        // The click only flips the menu's displayed state; nothing is written to Global here.
        if (view instanceof SettingMenuView) {
            SettingMenuView menuView = (SettingMenuView) view;
            boolean isOn = menuView.getOnOff();
            menuView.setOnOff(!isOn);
        }
    }

    @OnClick(R.id.am)
    public void onclickAM(View view) {
        if (view instanceof SettingMenuView) {
            SettingMenuView menuView = (SettingMenuView) view;
            boolean isOn = menuView.getOnOff();
            menuView.setOnOff(!isOn);
        }
    }

    @OnClick(R.id.mv)
    public void onclickMV(View view) {
        if (view instanceof SettingMenuView) {
            SettingMenuView menuView = (SettingMenuView) view;
            boolean isOn = menuView.getOnOff();
            menuView.setOnOff(!isOn);
        }
    }
}
