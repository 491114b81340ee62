/*
 * Runs the app's main screen, where a switch turns the incoming-call privacy lock on and off and a
 * set of tiles opens the feature screens, along with notices, tips and ad animations. onCreate
 * subscribes to the app event bus and preloads the ad wall. onViewCreated fits the layout and
 * syncs the menu to the stored settings. onResume either sends the user to the first phonebook
 * sync or shows, in order, a maker guide, at most one update popup or else a slide-in notice, the
 * emergency tip and an ad animation. onPause stops the animations and clearMemory tears everything
 * down. Global and Prefs settings are the shared state that decides which controls are enabled and
 * which notice appears.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.cocosw.bottomsheet.BottomSheetHelper;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsExposureCondition;
import com.lanvinex.privacycall.ads.AdsStatManager;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.db.data.source.applock.AppLockRepository;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.model.eventbus.MainServiceOnOff;
import com.lanvinex.privacycall.service.LanvinexService;
import com.lanvinex.privacycall.service.TheaterModeService;
import com.lanvinex.privacycall.ui.activity.AddressSyncActivity;
import com.lanvinex.privacycall.ui.activity.AsusAutoRunGuideActivity;
import com.lanvinex.privacycall.ui.activity.EmergencyActivity;
import com.lanvinex.privacycall.ui.activity.HelpUpdateCallButtonActivity;
import com.lanvinex.privacycall.ui.activity.HideContactsActivity;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.PermissionGuideActivity;
import com.lanvinex.privacycall.ui.activity.PhonebookActivity;
import com.lanvinex.privacycall.ui.activity.PopupAlertActivity;
import com.lanvinex.privacycall.ui.activity.RenameContactsActivity;
import com.lanvinex.privacycall.ui.activity.SelectCallLockActivity;
import com.lanvinex.privacycall.ui.activity.SettingActivity;
import com.lanvinex.privacycall.ui.activity.TheaterModeActivity;
import com.lanvinex.privacycall.ui.activity.WebViewActivity;
import com.lanvinex.privacycall.ui.applock.protectlist.AppLockProtectListActivity;
import com.lanvinex.privacycall.ui.applocksetting.guide.AppLockPackageUsageGuide;
import com.lanvinex.privacycall.ui.applocksetting.password.SettingAppLockPasswordActivity;
import com.lanvinex.privacycall.ui.calllogdel.list.CallLogDelMemListActivity;
import com.lanvinex.privacycall.ui.callscreen.SettingCallScreenActivity;
import com.lanvinex.privacycall.ui.log.service.LogService;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.dialog.UsageSettingPopup;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.SwitchButton;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.event.RxBusProvider;
import com.lanvinex.privacycall.utils.permission.AsusPermissionUtils;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@SuppressWarnings("all")
public class MainPageFragment extends BaseFragment  implements CompoundButton.OnCheckedChangeListener{
    /**
     * Class simple name, usable as a log tag or fragment tag.
     */
    public final static String TAG = MainPageFragment.class.getSimpleName();

    @BindView(R.id.layer_top) RelativeLayout layer_top;
    @BindView(R.id.layer_bg) RelativeLayout layer_bg;
    @BindView(R.id.privacy_swtich) SwitchButton privacy_swtich;
    @BindView(R.id.main_bg) RelativeLayout main_bg;

    @BindView(R.id.layer_rename_contact) View layer_rename_contact;
    @BindView(R.id.layer_calllogdel) View layer_calllogdel;
    @BindView(R.id.icon_theater) View icon_theater;

    @BindView(R.id.btn_boost) ImageView btn_boost;
    @BindView(R.id.btn_emer) ImageView btn_emer;

    @BindView(R.id.gom_anim_img) ImageView gomImage;

    @BindView(R.id.layer_emer_tip) RelativeLayout layer_emer_tip;
    @BindView(R.id.app_lock_mene_title) TextView app_lock_mene_title;
    @BindView(R.id.layer_special_maker_guide) RelativeLayout layer_special_maker_guide;
    @BindView(R.id.txt_special_maker_guide) TextView txt_special_maker_guide;

    @BindView(R.id.btn_setting) View btn_setting;
    @BindView(R.id.btn_help) View btn_help;
    @BindView(R.id.bottom_layer) View bottomlayer;
    @BindView(R.id.layer_app_lock) View layer_app_lock;
    @BindView(R.id.icon_app_lock) ImageView icon_app_lock;
    @BindView(R.id.app_store) ImageView app_store;
    @BindView(R.id.layer_hide_contact) RelativeLayout layer_hide_contact;
    @BindView(R.id.layer_privacy) RelativeLayout layer_privacy;

    @BindView(R.id.new_badge_app_lock) ImageView new_badge_app_lock;

    /**
     * Frame animation on the boost button, replaced on every onResume and stopped in onPause.
     */
    private AnimationDrawable boostAnimation = null;

    /**
     * Holds the bus subscription, the develop-mode timer, the permission checker and the gom
     * animation timer. All of them are cancelled together in clearMemory.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Holds only the emergency-tip hide timers, kept apart from compositeSubscription so both can
     * be unsubscribed separately.
     */
    private CompositeSubscription subscription;

    /**
     * Set only when the host activity is a MainActivity. initLayout, the gom animation, sharing
     * and the usage-permission request dereference it, so the fragment expects that host.
     */
    private MainActivity mainActivity;
    /**
     * Frame animation on the app store icon, kept so onPause can stop the last one started.
     */
    private AnimationDrawable frameAnimation;
    /**
     * Taps counted inside the current two-second develop-mode window. It is reset to 0 when that
     * window's timer subscription is unsubscribed.
     */
    private int devel_mode_count = 0;
    /**
     * Index of the boost animation picked in startBoostAnimation, reported with boost clicks.
     */
    private int randomBoostIndex = 0;
    /**
     * Index of the ad market animation picked in startAppStoreAnimation, reported with app store
     * clicks.
     */
    private int randomAdmarketIndex = 0;

    private View mainView;
    private Context mContext;

    private ObjectAnimator tipAnimator;
    /**
     * Last stored emergency tip show count, read from prefs in startEmerTipAnim.
     */
    private int emerAnimCnt;

    private AppLockPackageUsageGuide appLockPackageUsageGuide;
    private UsageSettingPopup usageSettingPopup;
    /**
     * Slide-in Xiaomi battery guide, inflated once on demand and then reused, so it is added to
     * and removed from main_bg repeatedly.
     */
    private RelativeLayout slidNoticeXiaomiBatteryLayer;
    /**
     * Slide-in blacklist menu notice, cached the same way as the Xiaomi layer.
     */
    private RelativeLayout slidNoticeBlackListMenuLayer;

    /**
     * Stored show count at which the emergency tip stops appearing while the emergency button is
     * visible. onClickEmer writes it to end the tip.
     */
    private static final int MAX_EMERGENCY_CONTACT_ANIM_COUNT = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both composites are created before any subscription is added. clearMemory unsubscribes
        // them, and an unsubscribed CompositeSubscription unsubscribes anything later added to it
        // right away.
        super.onCreate(savedInstanceState);
        subscription = new CompositeSubscription();
        compositeSubscription = new CompositeSubscription();
        // Bus events are delivered on the main thread because the handler touches views.
        compositeSubscription.add(
            RxBusProvider.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getBusEvent())
        );
        // Warms the ad wall so a later tap on the gift or gom icon can open it.
        preloadWall();
    }

    @Override
    public void clearMemory() {
        // Teardown order: animations and timers stop first, then the view tree is unbound, so no
        // pending timer callback runs against released views.
        app_store.clearAnimation();
        btn_boost.clearAnimation();
        if(tipAnimator != null) {
            tipAnimator.cancel();
        }
        subscription.unsubscribe();
        compositeSubscription.unsubscribe();
        ViewUnbindHelper.unbindReferences(mainView);
        dismissUsageSettingPopup();
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout params are not applied
        // against the container.
        mainView = inflater.inflate(R.layout.fragment_main_page, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after view binding, so the bound fields are set here. The menu is refreshed again
        // in onResume.
        initLayout();
        initPermissionGuideString();
        updateMainMenu();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        Activity activity = (Activity)context;
        // A non-MainActivity host leaves mainActivity null.
        if(activity instanceof MainActivity){
            mainActivity = (MainActivity)activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The boost animation runs even while the phonebook sync screen is being launched.
        startBoostAnimation();
        // phonebookSync returns false when it has just launched AddressSyncActivity. In that case
        // notices, the tip and ads are skipped and both ad icons are hidden.
        if(phonebookSync()) {
            // The Asus auto-run guide takes precedence. When it is launched, the notice chain is
            // skipped for this resume.
            if(!setAsusAutoStringGuide()) {
                updateMainPageNoticeAlarm();
            }

            startEmerTipAnim();
            startMvAppStoreAnimation();
        } else {
            gomImage.setVisibility(View.GONE);
            app_store.setVisibility(View.GONE);
        }

        // Runs on every resume so the switch and tiles reflect settings changed in other screens.
        updateMainMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopBoostAnimation();
        stopAppStoreAnimation();
        stopGomAnimation();
    }

    /**
     * Returns true only when it launched the guide. That needs an Asus device whose auto-run is
     * neither allowed nor in an error state and which has an auto-start manager intent.
     */
    private boolean setAsusAutoStringGuide() {
        boolean isShow = false;

        if(PermissionsUtils.isAsus()) {
            if(!AsusPermissionUtils.isAutoRunAllowed() && !AsusPermissionUtils.isErrorAutoRunAllowed() && AsusPermissionUtils.hasIntentAutoStartManager()) {
                startActivity(new Intent(mContext, AsusAutoRunGuideActivity.class));
                isShow = true;
            }
        }

        return isShow;
    }

    /**
     * A null bundle is replaced with an empty one, so getArguments never returns null for
     * fragments made here.
     */
    public static MainPageFragment newInstance(final Bundle bundle) {
        Bundle args = bundle;
        if (args == null) {
            args = new Bundle();
        }

        MainPageFragment fragment = new MainPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MainPageFragment newInstance() {
        return newInstance(null);
    }

    private void initLayout(){
        // From Lollipop on, the top layer is pushed down by the status bar height. The cast
        // assumes layer_top sits in a LinearLayout, and params are created when the view has none
        // yet.
        if(Utils.hasLolliPop()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layer_top.getLayoutParams();
            if(params == null) {
                params = new LinearLayout.LayoutParams(mContext, null);
            }

            params.topMargin = mainActivity.getStatusBarHeight();
            layer_top.setLayoutParams(params);
        }
    }

    private void initPermissionGuideString() {
        // Only Huawei and Vivo get maker-specific text. Other devices keep the layout's text, and
        // updateMainSpecialMakerNoticeMenu hides the layer for them anyway.
        if(PermissionsUtils.isHuawei()) {
            txt_special_maker_guide.setText(R.string.huawei_device_user);
        } else if(PermissionsUtils.isVivo()) {
            txt_special_maker_guide.setText(R.string.vivo_device_user);
        }
    }

    private void updateMainMenu() {
        // The listener is removed before setChecked and restored after. Otherwise syncing the
        // switch to the stored value would fire onCheckedChanged and toggle privacy mode again.
        if(privacy_swtich != null) {
            privacy_swtich.setOnCheckedChangeListener(null);
            privacy_swtich.setChecked(Global.getPrivacyOnOff());
            privacy_swtich.setOnCheckedChangeListener(this);
        }
        new_badge_app_lock.setVisibility(Global.isShowAppLockNewBadge() ? View.VISIBLE : View.GONE);

        // In right-to-left layouts the badge image is turned 90 degrees.
        if (Utils.isRTL()) {
            new_badge_app_lock.setRotation(90);
        }
        refreshButtonsByIncomingCallLock();
    }

    /**
     * Shows at most one notice and returns whether it did. The first match wins: app update popup,
     * then lock update popup, then the call button help screen. The first two flags are cleared
     * before showing, so each appears once.
     */
    private boolean updateMainPageNoticePopup(){
        boolean showPopup = false;

        if(Global.getIsShowAppUpdatePopup()){
            Global.setIsShowAppUpdatePopup(false);
            // The help URL uses the locale language as its path segment, except English, which
            // gets a fixed en-us path.
            String _url = "https://support.example/hc/" + Utils.getLocaleLanguage()+"/articles/216693947-3-0-Version-Update-Note-";
            if( Utils.getLocaleLanguage().equals("en")){
                _url = "https://support.example/hc/en-us/articles/216693947-3-0-Version-Update-Note-";
            }
            PopupAlertActivity.ShowPopupAlertUpdateActivity(mContext, _url, getString(R.string.common_lbl_show_update), false);
            showPopup = true;
        } else if(Global.getIsShhowLockUpdatePopup()) {
            Global.setIsShowLockUpdatePopup(false);
            CustomPopup customPopup = new CustomPopup(mContext);
            customPopup.setTitle(R.string.privacy_lbl_select_mode);
            customPopup.setMessage(R.string.instead_of_the_complicated_directionmode);
            // The OK button opens the call lock mode selection, and hideNegativeButton leaves OK
            // as the only choice.
            customPopup.setPositiveButton(R.string.Ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, SelectCallLockActivity.class));
                }
            });
            customPopup.hideNegativeButton();
            customPopup.show();

            showPopup = true;
        } else if(!Global.getUpdateCallButtonLockPopup()) {
            startActivity(new Intent(mContext, HelpUpdateCallButtonActivity.class));
            showPopup = true;
        }

        return showPopup;
    }

    /**
     * Removes whichever cached slide layers exist, so the next notice pass starts from an empty
     * slot.
     */
    private void removeMainPageSlideMenu() {
        if(slidNoticeXiaomiBatteryLayer != null) {
            main_bg.removeView(slidNoticeXiaomiBatteryLayer);
        }

        if(slidNoticeBlackListMenuLayer != null) {
            main_bg.removeView(slidNoticeBlackListMenuLayer);
        }
    }

    /**
     * Picks at most one slide-in layer. The Xiaomi battery guide wins while it has not been
     * dismissed, otherwise the blacklist notice shows until it is dismissed. The chosen layer is
     * vertically centered in main_bg.
     */
    private void updateMainPageNoticeSlideMenu(){
        RelativeLayout tempLayout = null;

        if (getIsShowXiaomiBatterySettingGuide()) {
            if (slidNoticeXiaomiBatteryLayer == null) {
                slidNoticeXiaomiBatteryLayer = (RelativeLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_mainpage_guide_xiaomi_guide, null);
                TextView textTitle = (TextView) slidNoticeXiaomiBatteryLayer.findViewById(R.id.text_title);
                // The title is chosen from the privacy state only when the layer is first
                // inflated. Later reuse keeps that title.
                textTitle.setText(Global.getPrivacyOnOff() ? R.string.task_killer_popup_title_setting_lock:R.string.task_killer_popup_title_general);

                slidNoticeXiaomiBatteryLayer.findViewById(R.id.btn_guide_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons set the pref that getIsShowXiaomiBatterySettingGuide
                        // checks, so the guide never returns once closed.
                        Prefs.getInstance().putBoolean("pref_is_show_xiaomi_battery_guide", true);

                        if(main_bg != null && slidNoticeXiaomiBatteryLayer != null) {
                            main_bg.removeView(slidNoticeXiaomiBatteryLayer);
                        }

                        // Re-running the notice chain lets the next notice, such as the blacklist
                        // layer, take the freed slot.
                        updateMainPageNoticeAlarm();
                    }
                });

                slidNoticeXiaomiBatteryLayer.findViewById(R.id.btn_tutorial).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Prefs.getInstance().putBoolean("pref_is_show_xiaomi_battery_guide", true);
                        if (main_bg != null && slidNoticeXiaomiBatteryLayer != null) {
                            main_bg.removeView(slidNoticeXiaomiBatteryLayer);
                        }
                        // The tutorial button opens the web guide instead of re-running the notice
                        // chain.
                        moveXiaomiBatteryGuide();
                    }
                });

            }
            tempLayout = slidNoticeXiaomiBatteryLayer;
        }
        else if (!Global.getUpdateBlackListMenuNoti()) {
            if (slidNoticeBlackListMenuLayer == null) {
                slidNoticeBlackListMenuLayer = (RelativeLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_mainpage_guide_whisper, null);
                slidNoticeBlackListMenuLayer.findViewById(R.id.icon).setBackgroundResource(R.drawable.pop_blocknum);
                TextView textGuide = (TextView) slidNoticeBlackListMenuLayer.findViewById(R.id.text_guide);
                textGuide.setText(R.string.update_change_blacklist_menu);

                slidNoticeBlackListMenuLayer.findViewById(R.id.btn_guide_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting this flag ends the blacklist notice for good. Both of its
                        // buttons do the same thing.
                        Global.setUpdateBlackListMenuNoti(true);
                        if(main_bg != null && slidNoticeBlackListMenuLayer != null) {
                            main_bg.removeView(slidNoticeBlackListMenuLayer);
                        }
                        updateMainPageNoticeAlarm();
                    }
                });

                slidNoticeBlackListMenuLayer.findViewById(R.id.btn_tutorial).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Global.setUpdateBlackListMenuNoti(true);
                        if(main_bg != null && slidNoticeBlackListMenuLayer != null) {
                            main_bg.removeView(slidNoticeBlackListMenuLayer);
                        }
                        updateMainPageNoticeAlarm();
                    }
                });
            }
            tempLayout = slidNoticeBlackListMenuLayer;
        }

        if(tempLayout != null) {
            // Removing before adding prevents addView from failing when the cached layer is still
            // attached from an earlier pass.
            main_bg.removeView(tempLayout);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            tempLayout.setLayoutParams(params);
            main_bg.addView(tempLayout);

        }
    }

    /**
     * Shows the maker guide banner on Huawei and Vivo and hides it elsewhere. It returns false in
     * both branches, so updateMainPageNoticeAlarm always goes on to the popup check.
     */
    private boolean updateMainSpecialMakerNoticeMenu() {
        boolean showNoticeLayer = false;

        if(PermissionsUtils.isHuawei() || PermissionsUtils.isVivo()) {
            showNoticeLayer = false;
            layer_special_maker_guide.setVisibility(View.VISIBLE);
        } else {
            layer_special_maker_guide.setVisibility(View.GONE);
        }

        return showNoticeLayer;
    }

    private boolean phonebookSync() {
        boolean phonebookSync = true;

        // A sync is required only while privacy is on and the first phonebook sync is still
        // pending. The extra tells the sync screen it was started from here.
        if(Global.getPrivacyOnOff() && Global.getIsFirstPhonebookSync()){
            Intent i = new Intent(mContext, AddressSyncActivity.class);
            i.putExtra("param_sync_by_main_page", true);
            startActivity(i);
            phonebookSync = false;
        }

        return phonebookSync;
    }

    /**
     * Notice chain: clear the slide layers, set the maker banner, then show a popup. Only if no
     * popup was shown does it add a slide layer.
     */
    private void updateMainPageNoticeAlarm() {
        removeMainPageSlideMenu();

        boolean showPopupMenu = updateMainSpecialMakerNoticeMenu();

        if (!showPopupMenu) {
            showPopupMenu = updateMainPageNoticePopup();

            if(!showPopupMenu) {
                updateMainPageNoticeSlideMenu();
            }
        }

    }

    @OnClick(R.id.layer_privacy)
    public void movePrivacyModePage(View v){
        Intent intent;
        // When privacy is off but a lock type already exists, checking the switch runs
        // onCheckedChanged, which turns privacy on. The early return skips both the navigation and
        // the stat.
        if(!Global.getPrivacyOnOff()) {
            if (Global.getSecureType() != Constants.SECURE_TYPE_NONE) {
                privacy_swtich.setChecked(true);
                return;
            }
            // Without a lock type, the user must first pick one. The extra marks entry from the
            // privacy tile.
            intent = new Intent(mContext, SelectCallLockActivity.class);
            intent.putExtra("secure_entry_privacy_menu", true);
        } else {
            intent = new Intent(mContext, PhonebookActivity.class);
        }

        startActivity(intent);
        StatisticsUtils.sendMainPageFragmentSelect(1);
    }

    @OnClick(R.id.icon_theater)
    public void moveMannerModePage(View v) {
        boolean isShowGuide = Prefs.getInstance().getBoolean("pref_is_show_theater_guide", false);
        // Both branches start TheaterModeActivity, so the guide pref and the permission checks do
        // not change the destination here.
        if(!isShowGuide || (PermissionsUtils.hasPermissionManager()  && !PermissionsUtils.isHuawei() && !PermissionsUtils.isFloatingWindowAllowed())) {
            Intent intent = new Intent(mContext, TheaterModeActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, TheaterModeActivity.class);
            startActivity(intent);
        }
        StatisticsUtils.sendMainPageFragmentSelect(7);
    }

    @OnClick(R.id.layer_bg)
    public void moveBackgroundPage(View v) {
        startActivity(new Intent(mContext, SettingCallScreenActivity.class));
        StatisticsUtils.sendMainPageFragmentSelect(5);
    }

    @OnClick(R.id.layer_calllogdel)
    public void moveCallLogDelPage(View v) {
        startActivity(new Intent(getContext(), CallLogDelMemListActivity.class));

        // Logs an analytics event whose category and label are fixed strings, with the app version
        // as action.
        AnalyticsHelper.getInstance().logEvent(
            "* \ud1b5\ud654\uae30\ub85d \uc790\ub3d9\uc0ad\uc81c",
            Utils.getVersionName(),
            "\ub9e4\ub274 \uc9c4\uc785"
        );

        StatisticsUtils.sendMainPageFragmentSelect(2);
    }

    @OnClick(R.id.btn_setting)
    public void moveSettingPage(View v) {
        startActivity(new Intent(mContext, SettingActivity.class));
        StatisticsUtils.sendMainPageFragmentSelect(8);
    }

    @OnClick(R.id.btn_help)
    public void moveGuidePage(View v) {
        moveGuide();
        StatisticsUtils.sendMainPageFragmentSelect(9);
    }

    @OnClick(R.id.bottom_layer)
    public void recommendLanvinex(View v) {
        String mStrMessage = getResources().getString(R.string.privacy_lbl_share_sns);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, mStrMessage);
        // Opens a share sheet with the localized recommendation text as plain text. It is anchored
        // on mainActivity.
        BottomSheetHelper.shareAction(mainActivity, intent).title(getString(R.string.setting_menu_recommand)).show();

        StatisticsUtils.sendStatEventRecommand(3);
        StatisticsUtils.sendMainPageFragmentSelect(6);
    }

    @OnClick(2131755475)
    public void setDevelmode(View v) {
        // Each tap while develop mode is off adds to the counter. Only the first tap of a burst
        // starts the timer in checkDevelopMode.
        if(!Global.isDevelopMode()) {
            checkDevelopMode(++devel_mode_count);
        }
    }

    @OnClick(R.id.layer_special_maker_guide)
    public void clickSpecialMakerGuide(View v){
        // Huawei and Vivo each get their own guide and stat code. Other makers do nothing, which
        // matches the banner being hidden for them.
        if(PermissionsUtils.isHuawei()) {
            moveHuaweiPermissionGuide();
            StatisticsUtils.sendMainPageFragmentSelect(101);
        } else if (PermissionsUtils.isVivo()) {
            moveVivoPermissionGuide(true);
            StatisticsUtils.sendMainPageFragmentSelect(102);
        }
    }

    @OnLongClick(2131755475)
    public boolean cancelDevelopMode(View v) {
        // Turns develop mode off, clears the call_test string set in prefs and stops the log
        // service. Returning true consumes the long press even when develop mode was already off.
        if(Global.isDevelopMode()){
            Global.setDevelopMode(false);
            ToastHelper.makeTextCenter(mContext, "개발자 모드 중지", 2000, false).show();

            Prefs.getInstance().getStringSet("call_test").clear();
            mContext.stopService(new Intent(mContext, LogService.class));
        }
        return true;
    }

    //부스트 버튼 클릭시
    @OnClick(R.id.btn_boost)
    public void onClickBoost() {
        // Sends the boost action to LanvinexService, then reports which random boost animation was
        // on screen.
        Intent msgIntent = new Intent(PrivacyCall.getAppContext(), LanvinexService.class);
        msgIntent.setAction("com.lanvinex.privacycall.main.boost");
        mainActivity.startService(msgIntent);
        StatisticsUtils.sendMainPageFragmentSelect(12);
        StatisticsUtils.sendMainPageBoostIconType(randomBoostIndex);
    }

    //긴급연락처 버튼 클릭시
    @OnClick(R.id.btn_emer)
    public void onClickEmer() {
        // Storing the maximum count ends the emergency tip for as long as the emergency button is
        // visible.
        Prefs.getInstance().putInt("prefs_emergency_tip", MAX_EMERGENCY_CONTACT_ANIM_COUNT);
        startActivity(new Intent(getContext(), EmergencyActivity.class));
        StatisticsUtils.sendMainPageFragmentSelect(13);
    }

    // Five or more taps within two seconds of the first one turn on develop mode
    public void checkDevelopMode(final int count) {
        // Only the first tap starts a two-second timer, and later taps just raise
        // devel_mode_count. When the timer fires, five taps or more turn on develop mode and start
        // LogService with the logging flag.
        if(count == 1){
            compositeSubscription.add(Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Resetting here lets the next tap count as 1 again and open a fresh
                        // window.
                        devel_mode_count = 0;
                    }
                })
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if(devel_mode_count >= 5) {
                            ToastHelper.makeTextCenter(mContext, "개발자 모드 시작", 2000, false).show();

                            Global.setDevelopMode(true);
                            Intent intent = new Intent(mContext, LogService.class);
                            intent.putExtra("log_service_status", true);
                            mContext.startService(intent);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {}
                }, new Action0() {
                    @Override
                    public void call() {}
                })
            );
        }
    }

    public void moveGuide() {
        // Opens the localized FAQ in the in-app web view. Without a network it shows a popup whose
        // retry action calls this method again and repeats the check.
        if(Utils.isNetworkConnected()) {
            String lang = Utils.getLocaleLanguage();
            String _url = Utils.getFAQUrl(lang);
            WebViewActivity.ShowWebView(mContext, _url, getString(R.string.setting_menu_faq), true, true, true);
        } else {
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moveGuide();
                }
            }, null).show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the privacy switch is handled.
        switch (buttonView.getId()){
        case R.id.privacy_swtich:
            // togglePrivacyMode reads the stored state, not isChecked, to decide the direction.
            // The analytics and stats calls report isChecked.
            togglePrivacyMode(isChecked);
            AnalyticsHelper.getInstance().logEvent(
                "* \uc218\uc2e0 \uc7a0\uae08 On/Off",
                    Utils.getVersionName(),
                isChecked ? "On" : "Off"
            );

            StatisticsUtils.sendUserLanviNexServiceOnOff(isChecked);
            break;
        }
    }

    private void togglePrivacyMode(boolean isChecked) {
        // Without a lock type, the lock selection screen opens and the stored state is left
        // unchanged.
        if(Global.getSecureType() == Constants.SECURE_TYPE_NONE) {
            startActivity(new Intent(mContext, SelectCallLockActivity.class));
        } else {
            // With no privacy contacts, privacy is forced off and the user is sent to the
            // phonebook to add some.
            if(PhonebookDBHelper.getInstance().getCountPhonebookPrivacy() == 0) {
                Global.setPrivacyOnOff(false);
                ToastHelper.makeTextCenter(mContext,getString(R.string.no_contacts_lock_toast_str), 3000,false).show();
                startActivity(new Intent(mContext, PhonebookActivity.class));
            } else {
                // Flips the stored privacy flag and reports 1 for on and 2 for off.
                if(!Global.getPrivacyOnOff()) {
                    Global.setPrivacyOnOff(true);
                    StatisticsUtils.sendStatEventCallPrivacyMode(1);
                    showSetSecureOnToastMessage();
                } else {
                    Global.setPrivacyOnOff(false);
                    StatisticsUtils.sendStatEventCallPrivacyMode(2);

                    // Turning privacy off also turns theater mode off. If theater mode is on,
                    // isTheaterOn is false, and the service receives an off request with launch
                    // type 1 and end type 2.
                    boolean isTheaterOn = !Global.getTheaterModeOnOff();
                    if(!isTheaterOn) {
                        Intent intent = new Intent(mContext, TheaterModeService.class);
                        intent.setAction("com.lanvinex.privacycall.THEATER_MODE_ONOFF");
                        intent.putExtra("theater_mode_onoff", isTheaterOn);
                        intent.putExtra("theater_mode_launch_type", "1");
                        intent.putExtra("theater_mode_end_type", "2");
                        mContext.startService(intent);
                    }
                }

                // The tip runs before updateMainMenu, so the emergency button still has its old
                // visibility. Right after turning privacy on, the button is hidden, and the tip
                // shows whatever the stored count is.
                startEmerTipAnim();
                updateMainMenu();
            }
        }
    }

    @OnClick(R.id.app_store)
    public void onClickAppStore() {
        moveMobvistaAppStore();
        // Keeps a running count of app store taps in prefs.
        int appStoreCnt = Prefs.getInstance().getInt("anal_app_store",0);
        Prefs.getInstance().putInt("anal_app_store", appStoreCnt + 1);
        StatisticsUtils.sendMainPageFragmentSelect(14);
        StatisticsUtils.sendMainPageGiftBoxIconType(randomAdmarketIndex);
        // Records the market entry with first argument 0, where the gom image passes 1.
        AdsStatManager.getInstance().addAdsStatMobvistaMarket(0, 0);
    }

    @OnClick(R.id.gom_anim_img)
    public void onClickGomAnimImage(){
        moveMobvistaAppStore();
        AdsStatManager.getInstance().addAdsStatMobvistaMarket(1, 0);
    }

    @OnClick(R.id.layer_rename_contact)
    public void moveRenameContact(View v) {
        startActivity(new Intent(mContext, RenameContactsActivity.class));
        StatisticsUtils.sendMainPageFragmentSelect(4);
    }

    @OnClick(R.id.layer_hide_contact)
    public void moveHideContact(View v) {
        startActivity(new Intent(mContext, HideContactsActivity.class));
        StatisticsUtils.sendMainPageFragmentSelect(3);
    }

    @OnClick(R.id.layer_app_lock)
    public void moveAppLockPage(View view) {
        // On Lollipop and later, when usage access is missing and its settings screen exists, the
        // popup asks for it first. Otherwise the lock flow goes on.
        if(AppLockUtil.isLollipop() && !AppLockUtil.hasPermission() && AppLockUtil.isUsageAccessSetting()) {
            showUsageSettingPopup();
        } else {
            // Opening app lock clears the new badge.
            Global.setShowAppLockNewBadge();
            // A stored password means app lock is set up. The guide overlay is closed and the
            // protect list opens, because goToAppLockPage sees a non-zero password.
            if(Global.getAppLockPassWord() > 0) {
                moveAppLockPage();
                goToAppLockPage();
            } else {
                // First use turns app lock on, starts its service and opens password setup.
                Global.setCheckUseAppLock(true);
                PrivacyCall.startAppLockServive();
                startActivity(new Intent(getContext(), SettingAppLockPasswordActivity.class));
            }
        }

        StatisticsUtils.sendMainPageFragmentSelect(11);
    }

    /**
     * Closes the usage guide overlay if one is shown and reports whether permission is now
     * granted. The null check makes repeat calls do nothing.
     */
    public void moveAppLockPage() {
        if(appLockPackageUsageGuide != null){
            appLockPackageUsageGuide.hide();
            appLockPackageUsageGuide = null;
            StatisticsUtils.sendAppLockPermissionGuideResult(AppLockUtil.hasPermission());
        }
    }

    /**
     * Opens password setup when no password is stored and the protect list otherwise. CLEAR_TOP
     * with SINGLE_TOP reuses an existing instance of the target instead of stacking another one.
     */
    public void goToAppLockPage() {
        if(Global.getAppLockPassWord() == 0) {
            Intent intent = new Intent(getContext(), SettingAppLockPasswordActivity.class);
            intent.putExtra("set_applock_password", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, AppLockProtectListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    public void moveUsagePermission() {
        // Loads the app info list on an IO thread with no handlers, so its result is not used
        // here.
        AppLockRepository.getInstance().getAppInfoList().subscribeOn(Schedulers.io()).subscribe();
        AppLockUtil.requestUsagePermission(mainActivity);
        // After 400 ms the guide overlay is shown on the main thread over the permission screen.
        // It is built on the application context, and moveAppLockPage later hides it.
        Observable.timer(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        appLockPackageUsageGuide =
                                new AppLockPackageUsageGuide(PrivacyCall.getAppContext());
                        appLockPackageUsageGuide.onShow();
                    }
                });
    }

    public void permissionChecker() {
        // Watches for the usage permission from a new thread. Ticks and errors are ignored. On
        // completion, if permission was granted, it closes the guide and opens app lock.
        compositeSubscription.add(AppLockUtil.permissionChecker()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) { }
                        }, new Action0() {
                            @Override
                            public void call() {
                                if(AppLockUtil.hasPermission()) {
                                    moveAppLockPage();
                                    goToAppLockPage();
                                }
                            }
                        }

                ));
    }

    public void showUsageSettingPopup() {
        // Any popup still showing is dismissed before a new one is created, so only one is on
        // screen.
        if (usageSettingPopup != null && usageSettingPopup.isShowing()) {
            usageSettingPopup.dismiss();
            usageSettingPopup = null;
        }

        usageSettingPopup = new UsageSettingPopup(getContext());
        // The popup cannot be cancelled, so the user leaves it only through its buttons.
        usageSettingPopup.setCancelable(false);
        usageSettingPopup.setOnUsageSettingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request opens system settings and the checker waits for the grant. They run
                // in this order from one tap.
                moveUsagePermission();
                permissionChecker();
            }
        });

        usageSettingPopup.show();
    }

    public void dismissUsageSettingPopup() {
        if (usageSettingPopup != null) {
            usageSettingPopup.dismiss();
            usageSettingPopup = null;
        }
    }

    /**
     * The feature tiles and the emergency button follow the privacy state. The slide layer is
     * rebuilt, so a dismissed or newly eligible notice is reflected at once.
     */
    private void refreshButtonsByIncomingCallLock() {
        boolean isOn = Global.getPrivacyOnOff();
        layer_rename_contact.setEnabled(isOn);
        layer_calllogdel.setEnabled(isOn);
        layer_hide_contact.setEnabled(isOn);
        layer_bg.setEnabled(isOn);
        btn_emer.setVisibility(isOn ? View.VISIBLE : View.GONE);

        removeMainPageSlideMenu();
        updateMainPageNoticeSlideMenu();
    }

    public void startEmerTipAnim() {
        boolean isShowTipLayer = false;
        boolean enableSecurity = Global.getPrivacyOnOff();
        boolean enableEmerCont = btn_emer.getVisibility() == View.VISIBLE;
        // The stored count defaults to 1 when it has never been written.
        emerAnimCnt = Prefs.getInstance().getInt("prefs_emergency_tip", 1);

        // The tip shows only while privacy is on, and then either when the emergency button is
        // hidden or when the count is below 4. From the default of 1, it shows at counts 1, 2 and
        // 3, stores 4 after the third show, and stops.
        if(enableSecurity && (!enableEmerCont || emerAnimCnt < 4)) {
            isShowTipLayer = true;
            btn_emer.setBackgroundResource(R.drawable.selector_m_emer_red);
            Prefs.getInstance().putInt("prefs_emergency_tip", emerAnimCnt + 1);
            layer_emer_tip.setVisibility(View.VISIBLE);

            if(tipAnimator != null) {
                tipAnimator.cancel();
            }
            // Bounces the tip between 15 dp above its place and its place, 500 ms each way,
            // repeating in reverse until cancelled.
            tipAnimator = ObjectAnimator.ofFloat(layer_emer_tip, "translationY", Utils.dp(-15), 0);
            tipAnimator.setFloatValues();
            tipAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            tipAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            tipAnimator.setDuration(500);
            tipAnimator.start();

            // After 5 seconds the tip is hidden, its animator cancelled and the red button
            // background restored to normal. The null checks cover views already unbound by
            // clearMemory.
            subscription.add(Observable.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if(layer_emer_tip != null && tipAnimator != null) {
                            layer_emer_tip.clearAnimation();
                            tipAnimator.cancel();
                            layer_emer_tip.setVisibility(View.GONE);
                            btn_emer.setBackgroundResource(R.drawable.selector_m_emer);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {}
                })
            );
        }

        // When no tip is shown, the button gets the normal background so a red one from an earlier
        // run does not stay.
        if(!isShowTipLayer) {
            btn_emer.setBackgroundResource(R.drawable.selector_m_emer);
        }
    }

    @NonNull
    private Action1<Object> getBusEvent() {
        return new Action1<Object>() {
            @Override
            public void call(Object o) {
                if(o instanceof MainServiceOnOff){
                    startEmerTipAnim();
                    updateMainMenu();
                }
            }
        };
    }

    public boolean getIsShowXiaomiBatterySettingGuide() {
        // True only on Xiaomi devices until either guide button sets the dismissal pref.
        return PermissionsUtils.isXiaomi() && !Prefs.getInstance().getBoolean("pref_is_show_xiaomi_battery_guide", false);
    }

    private void showSetSecureOnToastMessage() {
        ToastHelper.makeTextCenter(mContext, getString(R.string.resetting_before_secure_info)).show();
    }

    private void startMvAppStoreAnimation() {
        // Remote config is fetched on each call, before the two ad checks are read.
        RemoteConfigHelper.getInstance().fetch();

        boolean isValidBear = AdsExposureCondition.getInstance().getIsMvMarketBearAdsValid();
        boolean isValidGift = AdsExposureCondition.getInstance().getIsMainMvMarketGiftAdsValid();

        // When both ads are allowed, one is kept at random. Math.random()*2 truncates to 0, which
        // keeps the bear, or 1, which keeps the gift.
        if(isValidBear && isValidGift) {
            int appStoreAnim = (int) (Math.random()*2);
            if(appStoreAnim % 2 == 0) {
                isValidGift = false;
            } else {
                isValidBear = false;
            }
        }

        // Both icons are hidden first, so a disallowed ad does not stay visible from an earlier
        // resume.
        app_store.setVisibility(View.GONE);
        gomImage.setVisibility(View.GONE);

        if(isValidBear) {
            app_store.setVisibility(View.GONE);

            startGomAnimation();
        }

        if(isValidGift) {
            gomImage.setVisibility(View.GONE);

            startAppStoreAnimation();
        }
    }

    private void startGomAnimation() {
        // Plays the gom animation, then after 2 seconds swaps in the greeting animation. The timer
        // is in compositeSubscription, so clearMemory cancels a pending swap.
        gomImage.setVisibility(View.VISIBLE);
        gomImage.clearAnimation();
        gomImage.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.gom_anim));

        AnimationDrawable gomAnimation = (AnimationDrawable)gomImage.getBackground();
        gomAnimation.start();

        compositeSubscription.add(
                Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                gomImage.clearAnimation();
                                gomImage.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.gom_anim_greet));

                                AnimationDrawable gomAnimation = (AnimationDrawable)gomImage.getBackground();
                                gomAnimation.start();
                            }
                        })
        );
    }

    private void stopGomAnimation() {
        gomImage.clearAnimation();
        // The background is checked before the cast, since it may not be an animation when the gom
        // image was never started.
        if(gomImage.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable)gomImage.getBackground()).stop();
        }
    }

    private void startBoostAnimation() {
        // Math.random() is below 1, so for a count of 3 the index truncates to 0, 1 or 2 and stays
        // inside BOOST_ANIM.
        randomBoostIndex = (int) (Math.random() * Constants.BOOST_ANIM_CNT);
        btn_boost.setBackgroundResource(Constants.BOOST_ANIM[randomBoostIndex]);
        boostAnimation = (AnimationDrawable)btn_boost.getBackground();

        // A background that is not an AnimationDrawable would fail the cast above. This check only
        // covers a null background.
        if(boostAnimation != null) {
            boostAnimation.start();
        }
    }

    private void stopBoostAnimation() {
        if(boostAnimation != null) {
            boostAnimation.stop();
        }
    }

    private void startAppStoreAnimation() {
        // Picks a random ad market animation the same way as the boost index. The index is
        // reported when the icon is tapped.
        randomAdmarketIndex = (int) (Math.random()*Constants.AD_MARKET_AMIN_CNT);
        app_store.setVisibility(View.VISIBLE);
        app_store.setBackgroundResource(Constants.AD_MARKET_ANIM[randomAdmarketIndex]);
        frameAnimation = (AnimationDrawable)app_store.getBackground();
        frameAnimation.start();
    }

    private void stopAppStoreAnimation() {
        if(frameAnimation != null) {
            frameAnimation.stop();
        }
    }

    /**
     * The ad wall activity is loaded by class name. Any failure, including a missing class, is
     * caught and ignored, so the tap then does nothing.
     */
    public void moveMobvistaAppStore() {
        try {
            Intent intent = new Intent(getContext(), Class.forName("com.mobvista.msdk.shell.MVActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("unit_id","YOUR_MOBVISTA_UNIT_ID");
            // The three color extras pass resource ids, not resolved color values.
            intent.putExtra("wall_status_color", R.color.colorAccent);
            intent.putExtra("wall_title_background_id", R.color.colorAccent);
            intent.putExtra("wall_tab_line_background_id", R.color.colorAccent);
            getContext().startActivity(intent);
        } catch (Exception e){}
    }

    public void preloadWall() {
        // Preloads the wall for the same unit id that moveMobvistaAppStore passes.
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, Object> preloadMap = new HashMap<>();
        preloadMap.put("layout_type", 3);
        preloadMap.put("unit_id", "YOUR_MOBVISTA_UNIT_ID");
        sdk.preload(preloadMap);
    }

    public void moveXiaomiBatteryGuide() {
        // Same network handling as moveGuide, with the Xiaomi battery guide URL. The stat is sent
        // only when the page actually opens.
        if(Utils.isNetworkConnected()) {
            String lang = Utils.getLocaleLanguage();
            String _url = Utils.getXiaomiBatteryGuideUrl(lang);
            WebViewActivity.ShowWebView(mContext, _url, getString(R.string.setting_menu_faq), true, true, true);
            StatisticsUtils.sendMainPageFragmentSelect(104);
        } else {
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moveXiaomiBatteryGuide();
                }
            }, null).show();
        }
    }

    /**
     * Opens the permission guide with no extras.
     */
    public void moveHuaweiPermissionGuide() {
        Intent i = new Intent(mContext, PermissionGuideActivity.class);
        startActivity(i);

    }

    /**
     * Same guide as the Huawei one, with the IS_FIRST extra set from the caller.
     */
    public void moveVivoPermissionGuide(boolean isFirst) {
        Intent i = new Intent(mContext, PermissionGuideActivity.class);
        i.putExtra("IS_FIRST", isFirst);
        startActivity(i);
    }
}
