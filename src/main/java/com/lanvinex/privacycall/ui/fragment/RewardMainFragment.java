/*
 * Runs the reward screen: a three-page pager (home, a store page chosen by region, coupons) under
 * a tab strip, a point balance header, and an options menu that opens terms, privacy, inquiry and
 * account pages. onAttach keeps the host activity, and onViewCreated runs initialize, which
 * subscribes to the event bus, builds the pager and then sends users without a reward ID to
 * registration. Page selection, onResume and RewardRefreshCurrentCash bus events all lead to
 * updateView. updateView repaints the tabs and balance from viewPagerCurIndex and asks the current
 * page to load its data. clearMemory dismisses the dialog, drops the bus subscription and passes
 * mainView to ViewUnbindHelper.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsExposureCondition;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.MenuItemData;
import com.lanvinex.privacycall.model.eventbus.RewardRefreshCurrentCash;
import com.lanvinex.privacycall.ui.activity.RewardMainActivity;
import com.lanvinex.privacycall.ui.activity.RewardSavingHistoryActivity;
import com.lanvinex.privacycall.ui.activity.SettingQnaActivity;
import com.lanvinex.privacycall.ui.activity.WebViewActivity;
import com.lanvinex.privacycall.ui.adapter.RewardMainPagerAdapter;
import com.lanvinex.privacycall.ui.widget.ViewPager.SmartViewPager;
import com.lanvinex.privacycall.ui.widget.dialog.OptionMenuDialog;
import com.lanvinex.privacycall.ui.widget.dialog.RewardCommonDialog;
import com.lanvinex.privacycall.ui.widget.dialog.RewardWelcomeDailog;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.event.RxBusProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the pager's page-change listener so that every page selection, whether swiped or set
 * in code, passes through onPageSelected and updates viewPagerCurIndex.
 */
public class RewardMainFragment extends RewardBaseFragment implements ViewPager.OnPageChangeListener {
    public static final String TAG = "RewardMainFragment";

    /**
     * Set in initialize before initLayout runs, because initViewPager reads it to choose which
     * store fragment fills page 1, and updateView reads it to choose which store load method to
     * call.
     */
    public boolean isKoreanUser = false;
    /**
     * Language pairs chosen by getUrl from the device locale's language, not from isKoreanUser.
     */
    public static final String URL_SERVICE_KO = "https://help.example/hc/ko/articles/115004739528";
    public static final String URL_SERVICE_EN = "https://help.example/hc/en-us/articles/115004739528-Terms-and-Conditions";
    public static final String URL_USE_KO = "https://help.example/hc/ko/articles/115004580027";
    public static final String URL_USE_EN = "https://help.example/hc/en-us/articles/115004580027";
    public static final String URL_PRIVACY_KO = "https://help.example/hc/ko/articles/115007201028";
    public static final String URL_PRIVACY_EN = "https://help.example/hc/en-us/articles/115007201028";

    public View mainView;
    /**
     * Read from the "START_FROM_STATUSBAR" argument in initialize and defaults to false.
     */
    public boolean isStartFromStatusbar = false;
    /**
     * Index of the current page: 0 is home, 1 is store, 2 is coupons. Only onPageSelected changes
     * it, and onClickTab compares against it to ignore a tap on the tab already shown.
     */
    public int viewPagerCurIndex = 0;
    public Context context;

    @BindView(R.id.tv_current_point)
    public TextView tv_current_point;

    // Viewpager controllers
    public RewardHomeFragment reward1 = RewardHomeFragment.newInstance(null);
    /**
     * Both store fragments are created here, but initViewPager adds only one of them. updateView
     * still calls the matching load method directly on the field, so the field and the pager page
     * must be the same instance.
     */
    public RewardShopFragment reward2 = RewardShopFragment.newInstance(null);
    public RewardGiftCardShopFragment rewardG2 = RewardGiftCardShopFragment.newInstance(null);
    /**
     * The coupon page; updateView calls reqGetRewardCoupon on it whenever index 2 is current.
     */
    public RewardCouponFragment reward3 = RewardCouponFragment.newInstance(null);
    @BindView(R.id.tab_home)
    public RelativeLayout tab_home;
    @BindView(R.id.tab_shop)
    public RelativeLayout tab_shop;
    @BindView(R.id.tab_coupon)
    public RelativeLayout tab_coupon;
    @BindView(R.id.view_pager_reward)
    public SmartViewPager view_pager_reward;
    @BindView(R.id.tv_tab_1)
    public TextView tv_tab_1;
    @BindView(R.id.tv_tab_2)
    public TextView tv_tab_2;
    @BindView(R.id.tv_tab_3)
    public TextView tv_tab_3;
    /**
     * On Lollipop and later, initLayout pushes this bar down by the status bar height.
     */
    @BindView(R.id.layer_tap)
    public LinearLayout layer_tap;

    @BindView(R.id.v_tab_1)
    public View v_tab_1;
    @BindView(R.id.v_tab_2)
    public View v_tab_2;
    @BindView(R.id.v_tab_3)
    public View v_tab_3;

    // ViewPager
    public RewardMainPagerAdapter viewPagerAdapter;

    /**
     * Set only when the host is a RewardMainActivity, and null otherwise. The registration
     * redirect, the web views, the inquiry intent and the account menu use it without a null
     * check. Only onClickBack checks it, and getUrl catches the NullPointerException.
     */
    public RewardMainActivity activity;
    public RewardWelcomeDailog rewardWelcomeDlg;
    /**
     * Holds the event bus subscription. initialize creates it, and clearMemory unsubscribes it and
     * sets it to null, so no bus event reaches updateView after teardown.
     */
    public CompositeSubscription compositeSubscription;
    public RewardCommonDialog rewardCommonDialog;
    public String userStatus;

    /**
     * A null param is replaced by an empty Bundle, so getArguments in initialize is non-null for
     * fragments built this way.
     */
    public static RewardMainFragment newInstance(Bundle param) {
        RewardMainFragment fragment = new RewardMainFragment();
        Bundle args = (param != null) ? param : new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        // The cast requires the context to be an Activity, or it throws ClassCastException. Hosts
        // that are not RewardMainActivity leave activity null.
        Activity _activity = (Activity) context;
        if (_activity instanceof RewardMainActivity) {
            this.activity = (RewardMainActivity) _activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout_ attributes on the layout's root are not
        // applied at inflation time.
        mainView = inflater.inflate(R.layout.fragment_reward_main, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Dismisses the dialog first and then unsubscribes, so no bus event calls updateView on views
     * about to be unbound. Nulling both fields makes a repeat call skip those two steps.
     */
    @Override
    public void clearMemory() {
        if (rewardWelcomeDlg != null) {
            rewardWelcomeDlg.dismiss();
        }
        rewardWelcomeDlg = null;

        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        compositeSubscription = null;

        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance and tab state on every return to the fragment, for example after
        // the saving history screen closes.
        updateView();
    }

    /**
     * Like the two methods below, this only moves the pager. onPageSelected then updates
     * viewPagerCurIndex and the view. The null check covers calls made before the views are bound.
     */
    public void startRewardShopPage() {
        if (view_pager_reward != null) {
            view_pager_reward.setCurrentItem(1);
        }
    }

    public void startAdPopcornOfferWall() {
        if (view_pager_reward != null) {
            view_pager_reward.setCurrentItem(0);
        }
    }

    public void startCouponFragment() {
        if (view_pager_reward != null) {
            view_pager_reward.setCurrentItem(2);
        }
    }

    /**
     * Order matters. isKoreanUser must be set before initLayout builds the pager, and the bus is
     * observed on the main thread because updateView touches views. The redirect runs last, after
     * the layout exists.
     */
    private void initialize() {
        isKoreanUser = AdsExposureCondition.getInstance().isKoreaUser();
        compositeSubscription = new CompositeSubscription();
        compositeSubscription.add(RxBusProvider
                .getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getBusEvent()));

        // getArguments must be non-null here, which newInstance ensures.
        isStartFromStatusbar = getArguments().getBoolean("START_FROM_STATUSBAR", false);

        initLayout();

        // TextUtils.isEmpty is true for both null and "", so a missing or blank reward ID opens
        // registration. This needs activity to be non-null.
        if (TextUtils.isEmpty(Global.getRewardID())) {
            activity.startRewardRegisterTransParentActivity();
        }
    }

    /**
     * On Lollipop and later, the existing params are reused. That cast needs layer_tap's params to
     * be LinearLayout.LayoutParams. If there are none, new params are made with match-parent width
     * and 58dp height, and then the status bar height is set as the top margin.
     */
    private void initLayout() {
        if (Utils.hasLolliPop()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layer_tap.getLayoutParams();

            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp(58));
            }

            layoutParams.topMargin = Utils.getStatusBarHeight();
            layer_tap.setLayoutParams(layoutParams);
        }

        initViewPager();
        updateView();

    }

    /**
     * Page order is fixed as home, store, coupons, and it matches the indices used in updateView,
     * onClickTab and the start methods. Example: for a non-Korean user the pages are reward1,
     * rewardG2, reward3, so index 1 is rewardG2 and updateView calls rewardG2.reqData.
     */
    private void initViewPager() {
        viewPagerAdapter = new RewardMainPagerAdapter(getFragmentManager());
        viewPagerAdapter.addFragment(reward1);
        if (isKoreanUser) {
            viewPagerAdapter.addFragment(reward2);
        } else {
            viewPagerAdapter.addFragment(rewardG2);
        }
        viewPagerAdapter.addFragment(reward3);

        view_pager_reward.setAdapter(viewPagerAdapter);
        view_pager_reward.addOnPageChangeListener(this);
        // viewPagerCurIndex also starts at 0, so the updateView call that follows in initLayout
        // paints the home tab as selected.
        view_pager_reward.setCurrentItem(0);
    }

    /**
     * First sets all three tabs to the unselected look and hides every indicator, then highlights
     * only the tab at viewPagerCurIndex, sets the title and starts that page's load. Because this
     * runs on each resume, page change and balance refresh, the store or coupon request is sent
     * again each time that page is current. An index outside 0 to 2 leaves every tab unselected.
     */
    private void updateView() {
        // The point value is cast to int before formatting.
        tv_current_point.setText(Utils.getNumberWithCommaToString((int) Global.getCurrentAppPoint()));
        tab_home.setBackgroundColor(getResources().getColor(R.color.reward_tab_selected));
        tab_shop.setBackgroundColor(getResources().getColor(R.color.reward_tab_selected));
        tab_coupon.setBackgroundColor(getResources().getColor(R.color.reward_tab_selected));
        tv_tab_1.setTextColor(getResources().getColor(R.color.reward_tab_d_txt_selected));
        tv_tab_2.setTextColor(getResources().getColor(R.color.reward_tab_d_txt_selected));
        tv_tab_3.setTextColor(getResources().getColor(R.color.reward_tab_d_txt_selected));

        v_tab_1.setVisibility(View.GONE);
        v_tab_2.setVisibility(View.GONE);
        v_tab_3.setVisibility(View.GONE);

        switch (viewPagerCurIndex) {
            case 0:
                v_tab_1.setVisibility(View.VISIBLE);
                tv_tab_1.setTextColor(getResources().getColor(R.color.reward_tab_txt_selected));
                setTitle(getResources().getString(R.string.Home));
                break;

            case 1:
                v_tab_2.setVisibility(View.VISIBLE);
                tv_tab_2.setTextColor(getResources().getColor(R.color.reward_tab_txt_selected));
                setTitle(getResources().getString(R.string.Store));
                if (isKoreanUser) {
                    reward2.reqCategoryData();
                } else {
                    rewardG2.reqData();
                }
                break;

            case 2:
                v_tab_3.setVisibility(View.VISIBLE);
                tv_tab_3.setTextColor(getResources().getColor(R.color.reward_tab_txt_selected));
                setTitle(getResources().getString(R.string.inventory_coupon));
                reward3.reqGetRewardCoupon();
                break;

            default:
                break;
        }
    }

    /**
     * When online, opens the FAQ web view. When offline, shows a popup whose retry button calls
     * moveFAQ again and repeats the connectivity check. The analytics event is logged on every
     * call, including each retry and offline attempts.
     */
    private void moveFAQ() {
        if (Utils.isNetworkConnected()) {
            WebViewActivity.ShowWebView(activity, "https://help.example/hc/ko/categories/115000826207", getResources().getString(R.string.setting_menu_faq), true, true, true);
        } else {
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveFAQ();
                }
            }, null).show();
        }

        AnalyticsHelper.getInstance().logEvent("포인트", "FAQ_클릭", Utils.getVersionName());
    }

    /**
     * Works the same way as moveFAQ, but getUrl(2) picks the privacy page for the locale.
     */
    private void movePrivacyTerm() {
        if (Utils.isNetworkConnected()) {
            WebViewActivity.ShowWebView(activity, getUrl(2), getResources().getString(R.string.setting_menu_privacy));
        } else {
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    movePrivacyTerm();
                }
            }, null).show();
        }

        AnalyticsHelper.getInstance().logEvent("포인트", "개인정보취급방침_클릭", Utils.getVersionName());
    }

    /**
     * Works the same way as moveFAQ, but getUrl(0) picks the service terms page for the locale.
     */
    private void moveTerm() {
        if (Utils.isNetworkConnected()) {
            WebViewActivity.ShowWebView(activity, getUrl(0), getResources().getString(R.string.setting_menu_rules));
        } else {
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveTerm();
                }
            }, null).show();
        }

        AnalyticsHelper.getInstance().logEvent("포인트", "서비스이용약관_클릭", Utils.getVersionName());
    }

    /**
     * Takes the language from the activity's resources, falling back to the default locale when
     * the locale is null or activity is null. Only "ko" picks the Korean URL. Key 0 gives service
     * terms, 1 gives usage, and any other key gives privacy. Example: a device set to Japanese
     * with key 7 gets URL_PRIVACY_EN.
     */
    private String getUrl(int key) {
        Locale _locale = null;

        try {
            _locale = activity.getResources().getConfiguration().locale;
            if (_locale == null) {
                _locale = Locale.getDefault();
            }
        } catch (NullPointerException e) {
            _locale = Locale.getDefault();
        }

        boolean isKor = false;
        String language = _locale.getLanguage();

        if (!TextUtils.isEmpty(language)) {
            isKor = language.equals("ko") ? true : false;
        }

        switch (key) {
            case 0:  // Rule
                return isKor ? URL_SERVICE_KO : URL_SERVICE_EN;

            case 1: // Usage
                return isKor ? URL_USE_KO : URL_USE_EN;

            case 2: // Privacy
            default:
                return isKor ? URL_PRIVACY_KO : URL_PRIVACY_EN;
        }
    }

    @OnClick({R.id.tab_home, R.id.tab_shop, R.id.tab_coupon})
    public void onClickTab(View v) {
        // Any view other than home or shop maps to 2. Returning early for the current tab stops a
        // repeat page set and a repeat analytics event.
        int tabIndex = (v.getId() == R.id.tab_home) ? 0 : ((v.getId() == R.id.tab_shop) ? 1 : 2);
        if (tabIndex == viewPagerCurIndex) return;

        switch (v.getId()) {
            case R.id.tab_home:
                view_pager_reward.setCurrentItem(0);
                AnalyticsHelper.getInstance().logEvent("포인트", "홈_클릭", Utils.getVersionName());
                break;

            case R.id.tab_shop:
                view_pager_reward.setCurrentItem(1);
                AnalyticsHelper.getInstance().logEvent("포인트", "스토어_클릭", Utils.getVersionName());
                break;

            case R.id.tab_coupon:
                view_pager_reward.setCurrentItem(2);
                AnalyticsHelper.getInstance().logEvent("포인트", "쿠폰함_클릭", Utils.getVersionName());
                break;

            default:
                break;
        }
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Builds four menu entries with ids 6, 2, 4 and 5 as the second constructor argument. The
     * click listener depends on the clicked view's tag holding the matching int id.
     */
    @OnClick(R.id.btn_more)
    public void onClickMore() {
        List<MenuItemData> menuList = new ArrayList<>();
        menuList.add(new MenuItemData(false, 6, 0, getResources().getString(R.string.manage_account)));
        menuList.add(new MenuItemData(false, 2, 0, getResources().getString(R.string.setting_menu_qna)));
        menuList.add(new MenuItemData(false, 4, 0, getResources().getString(R.string.setting_menu_rules)));
        menuList.add(new MenuItemData(false, 5, 0, getResources().getString(R.string.setting_menu_privacy)));

        Bundle bundle = new Bundle();
        // menuList was created as an ArrayList, so this cast holds.
        bundle.putSerializable("menu_item_list", (ArrayList<MenuItemData>) menuList);

        OptionMenuDialog optionMenuDialog = OptionMenuDialog.newInstance(bundle);
        optionMenuDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.OptionDetailVisibilityDialog);
        optionMenuDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxing the tag throws if it is null or not an Integer.
                int menuIndex = (int) v.getTag();

                switch (menuIndex) {
                    // Rule
                    case 4: {
                        moveTerm();
                        break;
                    }

                    // Privacy
                    case 5: {
                        movePrivacyTerm();
                        break;
                    }

                    // FAQ
                    case 3: {
                        moveFAQ();
                        break;
                    }

                    case 2: {
                        Intent intent = new Intent(activity, SettingQnaActivity.class);
                        intent.putExtra("IS_ABOUT_REWARD_FAQ", true);
                        // With SINGLE_TOP and CLEAR_TOP, an existing SettingQnaActivity in the
                        // task is reused and the activities above it are closed; NO_ANIMATION
                        // skips the transition.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);

                        AnalyticsHelper.getInstance().logEvent("포인트", "문의하기_클릭", Utils.getVersionName());

                        break;
                    }

                    // Does the same as moveRewardManageAccount: logs the event, then hands off to
                    // the activity.
                    case 6: {
                        AnalyticsHelper.getInstance().logEvent("포인트", "계정관리_클릭", Utils.getVersionName());
                        activity.moveRewardManageAccount();
                        break;
                    }

                    default:
                        break;
                }
            }
        });

        optionMenuDialog.show(getFragmentManager(), TAG);
    }

    @OnClick(R.id.layer_history)
    public void onClickSavingHistory() {
        // Uses the context saved in onAttach, with the same reuse flags as the inquiry screen.
        Intent intent = new Intent(context, RewardSavingHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        AnalyticsHelper.getInstance().logEvent("포인트", "적립내역_클릭", Utils.getVersionName());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Swipes and setCurrentItem calls both arrive here, so this is the one path that changes
     * viewPagerCurIndex and repaints the view.
     */
    @Override
    public void onPageSelected(int position) {
        viewPagerCurIndex = position;
        updateView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Public entry point for account management. activity must be non-null.
     */
    public void moveRewardManageAccount() {
        AnalyticsHelper.getInstance().logEvent("포인트", "계정관리_클릭", Utils.getVersionName());
        activity.moveRewardManageAccount();
    }

    /**
     * The bus carries any object. Only RewardRefreshCurrentCash causes a repaint, and all other
     * events are ignored.
     */
    @NonNull
    private Action1<Object> getBusEvent() {
        return new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof RewardRefreshCurrentCash) {
                    updateView();
                }
            }
        };
    }

    /**
     * Builds a map with the user's phone number under "phone_number" and the advertising ID under
     * "adid", both read from Global.
     */
    private Map<String, String> getParam() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("phone_number", Global.getUserPhoneNumber());
        param.put("adid", Global.getAdvertiseID());
        return param;
    }
}
