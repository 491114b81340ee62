/*
 * Shows a full-screen pager of incoming-call background candidates and lets the user preview or
 * apply the one on screen. The candidates are either server-provided live backgrounds or gallery
 * thumbnails, chosen by the "theme_type" argument. onViewCreated reads the arguments, initData
 * copies the matching global list into a local list, and initLayout binds BackgroundPagerAdapter,
 * which renders that local list with Fresco. On each page change setVisibleArrow updates the
 * arrows, and at the last item, when the server reported more pages, requestImages fetches the
 * next page and writes the merged list back into the global list. Applying goes through
 * processApplyBackground, which either stores a resource id directly or calls downCouchBg to
 * download and unzip an archive, and then showSuccessToastMessage ends the host activity. Two
 * flags, set before the user leaves for permission settings or for the preview screen, tell
 * onResume whether to retry the apply or to offer it.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.body.ReqBackGround;
import com.lanvinex.privacycall.api.model.BackgroundData;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.db.data.ThumbNail;
import com.lanvinex.privacycall.ui.activity.FakeCallActivity;
import com.lanvinex.privacycall.ui.activity.SettingThemeDetailActivity;
import com.lanvinex.privacycall.ui.widget.ViewPager.SmartViewPager;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.dialog.DownLoadDialog;
import com.lanvinex.privacycall.ui.widget.dialog.SetThemeCompletePopup;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.FileUtils;
import com.lanvinex.privacycall.utils.SDMemory;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.lanvinex.privacycall.utils.zip.ResourceDecompress;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Registers itself as the pager's page-change listener, so every page selection runs the arrow and
 * paging logic in setVisibleArrow.
 */
public class ThemeDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener{

    public static final String TAG = ThemeDetailFragment.class.getSimpleName();
    /**
     * Overlay holding the controls; tapping any pager image toggles it between VISIBLE and GONE.
     */
    @BindView(R.id.hide_layout) RelativeLayout hideLayout;
    @BindView(R.id.arrow_left) RelativeLayout mArrowLeft;
    @BindView(R.id.arrow_right) RelativeLayout mArrowRight;
    @BindView(R.id.complete) Button mComplete;
    @BindView(R.id.preview) Button mPreview;
    @BindView(R.id.pager) SmartViewPager pager;

    /**
     * Created anew for each download in downCouchBg; it is dismissed by showSuccessToastMessage,
     * by clearMemory and by the download error callback.
     */
    private DownLoadDialog downLoadDialog;
    /**
     * Holds the page-fetch subscriptions from requestImages; it is unsubscribed in onDestroyView
     * and recreated lazily on the next fetch.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Starts as the tapped list position from the arguments, then is overwritten with the pager's
     * current item before each preview or apply, so lookups use the page on screen.
     */
    private int click_theme_pos;
    /**
     * True when the last fetched page was full, which is taken to mean the server has more items.
     */
    private boolean has_next_list;
    private Context mContext;
    private String theme;
    private SetThemeCompletePopup themeCompletePopup;

    /**
     * 0 when the storage permission guide was closed, 1 when the user chose to open the settings;
     * it is reported in onResume together with stat_permission.
     */
    private int stat_user_action   = 0;
    private ArrayList<Integer> stat_permission = new ArrayList<>();

    /**
     * Only one of the two local lists is filled, depending on themeType, and the adapter reads
     * that one.
     */
    private ArrayList<ThumbNail> galleryList = new ArrayList<>();
    private ArrayList<BackgroundData.BackGroundContent> couchbgList = new ArrayList<>();
    private BackgroundPagerAdapter adapter;

    /**
     * Set only when the host is SettingThemeDetailActivity; popups, the download listener and
     * finishing the screen all go through this reference.
     */
    private SettingThemeDetailActivity settingThemeDetailActivity;

    // 0 : 라이브 배경화면, 1 : 갤러리 이미지
    private int themeType = -1;
    /**
     * Set when the user leaves for permission settings from the complete button; onResume clears
     * it and retries the apply.
     */
    private boolean isPermissionSettingPause = false;
    /**
     * Set just before the preview activity starts; onResume clears it and asks whether to apply
     * the previewed background.
     */
    private boolean beforePreviewPage = false;

    /**
     * A null argument bundle is replaced with an empty one, so getArguments() in onViewCreated has
     * a bundle to read from.
     */
    public static ThemeDetailFragment newInstance(Bundle args) {
        ThemeDetailFragment f = new ThemeDetailFragment();
        f.setArguments(args == null ? new Bundle() : args);
        return f;
    }

    /**
     * Server page number used for the next fetch; -1 turns off paging in setVisibleArrow.
     */
    private int currentPage = -1;

    private View mainView;

    /**
     * Keeps the context and, when the host is SettingThemeDetailActivity, a typed reference to it;
     * the cast to Activity requires the fragment to be attached to an Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        Activity activity = (Activity)context;
        if (activity instanceof SettingThemeDetailActivity) {
            settingThemeDetailActivity = (SettingThemeDetailActivity)activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_theme_detail, container, false);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        click_theme_pos = getArguments().getInt("ccwt_theme_click_pos", -1);
        theme = getArguments().getString("theme_type");
        currentPage = getArguments().getInt("ccwt_theme_current_page", -1);
        has_next_list = getArguments().getBoolean("ccwt_has_next_list");
        // A page number of 0 is raised to 1, so 0 becomes 1, while 3 stays 3 and -1 stays -1.
        currentPage = currentPage == 0 ? ++currentPage : currentPage;
        // initData must run before initLayout, because the adapter and setVisibleArrow read
        // themeType and the local lists it fills.
        initData();
        initLayout();
    }

    /**
     * Any other theme value leaves themeType at -1, so the adapter reports zero pages and
     * setVisibleArrow finds no list to work on.
     */
    public void initData(){

        if (!TextUtils.isEmpty(theme) && theme.equals("theme_gallery")){ //갤러리 배경
            themeType = 1;
            galleryList.clear();
            galleryList.addAll(Global.getThumNailList());
        }else if(!TextUtils.isEmpty(theme) && theme.equals("theme_couch_bg")){ // 라이브 배경
            themeType = 0;
            couchbgList.clear();
            couchbgList.addAll(Global.getCouchBgList());
        }

        // The completion popup is built once here with the host activity and reused by
        // showSuccessToastMessage.
        themeCompletePopup = new SetThemeCompletePopup(settingThemeDetailActivity, 1);
    }

    /**
     * Closes a visible download dialog, empties both local lists and unbinds the inflated view
     * tree.
     */
    @Override
    public void clearMemory() {

        if (downLoadDialog != null) {
            if (downLoadDialog.isShowing()) {
                downLoadDialog.dismiss();
            }
        }
        couchbgList.clear();
        galleryList.clear();
        ViewUnbindHelper.unbindReferences(mainView);
    }

    /**
     * Unsubscribing before clearMemory keeps a pending page fetch from appending to the cleared
     * lists or calling into the adapter after the view is gone.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        clearMemory();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Coming back from permission settings, the apply is retried only on a device with a
        // permission manager that is not Huawei and that now has storage access. The statistics
        // event is sent in every case.
        if(isPermissionSettingPause) {
            isPermissionSettingPause = false;

            if(PermissionsUtils.hasPermissionManager()) {
                if(!PermissionsUtils.isHuawei()) {
                    if(PermissionsUtils.isStorageAllowed()) {
                        processApplyBackground();
                    }
                }
            }

            StatisticsUtils.sendXiaomiAppPopupEvent(this.stat_permission, this.stat_user_action, 2);
        } else if (beforePreviewPage) {
            beforePreviewPage = false;

            if(PermissionsUtils.hasPermissionManager()) {
                if(!PermissionsUtils.isHuawei()) {
                    if(!PermissionsUtils.isStorageAllowed()) {
                        return;
                    }
                }
            }

            CustomPopup customPopup = new CustomPopup(settingThemeDetailActivity);
            customPopup.setTitle(R.string.Alarm);
            customPopup.setMessage(R.string.confirm_apply_preview_background_theme);
            customPopup.setPositiveButton(R.string.Yes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the pager's current item, which is the page that was previewed.
                    click_theme_pos = pager.getCurrentItem();
                    if (themeType == 0){
                        if (Global.getCouchBgList() != null && Global.getCouchBgList().size() > click_theme_pos) {
                            BackgroundData.BackGroundContent setting_couch_bg = Global.getCouchBgList().get(click_theme_pos);
                            StatisticsUtils.sendStatDCContentsIncomingCallBG(null, setting_couch_bg.id);

                            // A numeric img_preview is treated as a bundled resource id and
                            // applied without a download; any other value goes through
                            // downCouchBg.
                            if (Utils.isNumber(setting_couch_bg.img_preview)) {
                                Global.setCurResThemeID(setting_couch_bg.img_preview);
                                Global.setCurResThemeServerID(setting_couch_bg.id);
                                showSuccessToastMessage();
                            } else {
                                downCouchBg(setting_couch_bg);
                            }
                        }
                    }else if(themeType == 1){
                        // Gallery items are applied by storing their file path directly, and are
                        // reported with the "no_setting" tag.
                        if (Global.getThumNailList().size() > click_theme_pos) {
                            ThumbNail setting_couch_gallery = Global.getThumNailList().get(click_theme_pos);
                            Global.setCurResThemeID(setting_couch_gallery.path);
                            StatisticsUtils.sendStatDCContentsIncomingCallBG(null, "no_setting");
                            showSuccessToastMessage();
                        }
                    }
                }
            });

            // No only closes the popup, so nothing is applied.
            customPopup.setNegativeButton(R.string.No, null);
            customPopup.show();
        }
    }

    /**
     * The adapter inflates with the application context. The first jump to the tapped item is made
     * without animation and before the listener is added.
     */
    private void initLayout(){

        pager = mainView.findViewById(R.id.pager);
        adapter = new BackgroundPagerAdapter(PrivacyCall.getAppContext());
        pager.setAdapter(adapter);
        pager.setScrollDurationFactor(0.80);
        pager.setCurrentItem(click_theme_pos, false);
        pager.addOnPageChangeListener(this);

        AlphaAnimation animation1 = new AlphaAnimation(1.0f, 1.0f);
        animation1.setDuration(2000);

        AlphaAnimation animation2 = new AlphaAnimation(1.0f, 0.0f);
        animation2.setDuration(500);

        // Called explicitly because the listener was added after the first setCurrentItem, so that
        // jump never reached onPageSelected.
        setVisibleArrow(click_theme_pos);
    }

    /**
     * Hides the left arrow on the first page and the right arrow on the last page, so with a
     * single item both are hidden. For example, with 10 items at position 9 the right arrow is
     * hidden, and if currentPage is set and has_next_list is true, requestImages(currentPage) asks
     * for more.
     */
    private void setVisibleArrow(int position){

        ArrayList list = null;

        if (themeType == (0)){
            list = couchbgList;
        }
        else if (themeType == (1)){
            list = galleryList;
        }

        if (list != null){

            mArrowLeft.setVisibility(View.VISIBLE);
            mArrowRight.setVisibility(View.VISIBLE);

            // 첫번째 데이타 왼쪽 화살표 비활성
            if (position == 0){
                mArrowLeft.setVisibility(View.INVISIBLE);
            }
            // 마지막 화면이면 오른쪽 화살표 비활성
            if (position == (list.size() - 1)){
                mArrowRight.setVisibility(View.INVISIBLE);
            }

            // 추가 데이타를 조회하기 위함.
            if (currentPage != -1  && position >= list.size() - 1 && has_next_list) {
                requestImages(currentPage);
            }


        }
    }

    /**
     * Handles the four buttons bound through ButterKnife.
     */
    @OnClick({R.id.arrow_left, R.id.arrow_right, R.id.complete, R.id.preview})
    public void ONCLICK(View view){

        int position;
        switch (view.getId()){

            case R.id.arrow_left:
                position = pager.getCurrentItem();
                // The bounds checks keep the pager inside 0..count-1; the animated move fires
                // onPageSelected, which refreshes the arrows.
                if (position > 0) {
                     pager.setCurrentItem(--position, true);
                }
                break;

            case R.id.arrow_right:
                position = pager.getCurrentItem();
                if (position < adapter.getCount() - 1) {
                    pager.setCurrentItem(++position, true);
                }
                break;

            // The preview writes the candidate straight into the "pref_cur_res_theme_id"
            // preference instead of using Global.setCurResThemeID. Its statistics call passes the
            // id as the first argument, while applying passes it as the second.
            case R.id.preview:

                // 선택한 미지막 테마 기억
                click_theme_pos = pager.getCurrentItem();

                // 들어온 포지션을 바탕으로 상세이미지를 저장한다.
                if (themeType == 0){
                    if (Global.getCouchBgList() != null && Global.getCouchBgList().size() > click_theme_pos) {
                        BackgroundData.BackGroundContent list_child_data = Global.getCouchBgList().get(click_theme_pos);
                        Prefs.getInstance().put("pref_cur_res_theme_id", list_child_data.img_preview);
                        StatisticsUtils.sendStatDCContentsIncomingCallBG(list_child_data.id, null);
                    }
                }else if (themeType == 1){
                    if (Global.getThumNailList().size() > 0 && Global.getThumNailList().size() > click_theme_pos) {
                        ThumbNail setting_couch_gallery = Global.getThumNailList().get(click_theme_pos);
                        Prefs.getInstance().put("pref_cur_res_theme_id", setting_couch_gallery.path);
                        StatisticsUtils.sendStatDCContentsIncomingCallBG("no_setting", null);
                    }
                }

                // Set before the preview starts, so that onResume on return offers to apply the
                // previewed item.
                beforePreviewPage = true;

                runFakeCallActivity();
                break;

            // When storage access is missing on a device with a permission manager that is not
            // Huawei, the guide popup is shown and the break skips processApplyBackground. If the
            // activity is already finishing, that break is not reached and the apply runs anyway.
            case R.id.complete: {

                if(PermissionsUtils.hasPermissionManager()) {
                    if(!PermissionsUtils.isHuawei()) {
                        if(!PermissionsUtils.isStorageAllowed()) {
                            if(!settingThemeDetailActivity.isFinishing()) {
                                Utils.setPermissionGuidePopup(settingThemeDetailActivity, Constants.PHONE_PERMISSION_STORAGE, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()) {
                                            case R.id.close: {
                                                ThemeDetailFragment.this.stat_user_action = 0;
                                            } break;
                                            case R.id.detail_view: {
                                                ThemeDetailFragment.this.isPermissionSettingPause = true;
                                                ThemeDetailFragment.this.stat_user_action = 1;
                                                ThemeDetailFragment.this.stat_permission = PermissionsUtils.getPermissionArrayList();

                                                // Flags the activity before opening the system
                                                // permission manager; devices without one get the
                                                // web guide instead.
                                                if(PermissionsUtils.hasIntentPermissionManager(settingThemeDetailActivity)) {
                                                    settingThemeDetailActivity.mIsStartPermissionSetting = true;
                                                    PermissionsUtils.goToPermissionManager(settingThemeDetailActivity);
                                                } else {
                                                    Utils.setPermissionGuideWebView(settingThemeDetailActivity);
                                                }
                                            }
                                        }

                                    }
                                });
                                break;
                            }
                        }
                    }
                }

                processApplyBackground();
            } break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Every page change, whether from a swipe or an arrow, recomputes the arrows and may trigger
     * the next page fetch.
     */
    @Override
    public void onPageSelected(int position) {

        setVisibleArrow(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Indexes the global lists rather than the local copies; requestImages keeps the live list in
     * sync after each fetch. An out-of-range position applies nothing.
     */
    private void processApplyBackground() {
        click_theme_pos = pager.getCurrentItem();
        if (themeType == 0) {
            if (Global.getCouchBgList() != null && Global.getCouchBgList().size() > ThemeDetailFragment.this.click_theme_pos) {
                BackgroundData.BackGroundContent setting_couch_bg = Global.getCouchBgList().get(ThemeDetailFragment.this.click_theme_pos);
                StatisticsUtils.sendStatDCContentsIncomingCallBG(null, setting_couch_bg.id);

                // A numeric preview value is stored as the resource theme id together with the
                // server id, so no download is needed.
                if (Utils.isNumber(setting_couch_bg.img_preview)) {
                    Global.setCurResThemeID(setting_couch_bg.img_preview);
                    Global.setCurResThemeServerID(setting_couch_bg.id);
                    showSuccessToastMessage();
                } else {
                    downCouchBg(setting_couch_bg);
                }
            }
        } else if (themeType == 1) {
            if (Global.getThumNailList() != null && Global.getThumNailList().size() > click_theme_pos) {
                ThumbNail setting_couch_gallery = Global.getThumNailList().get(click_theme_pos);

                Global.setCurResThemeID(setting_couch_gallery.path);
                StatisticsUtils.sendStatDCContentsIncomingCallBG(null, "no_setting");

                showSuccessToastMessage();
            }
        }
    }

    /**
     * Starts the fake-call screen in background-preview mode, and overridePendingTransition(0, 0)
     * removes the transition animation.
     */
    public void runFakeCallActivity(){

        Intent intent = new Intent(settingThemeDetailActivity,FakeCallActivity.class);

        intent.putExtra("param_fakecall_type", Constants.FAKECALL_TYPE_BG_PREVIEW);

        startActivity(intent);

        settingThemeDetailActivity.overridePendingTransition(0, 0);
    }

    /**
     * Closes any download dialog first. It then finishes the host activity either when the
     * completion popup is dismissed or right after the fallback toast, and does nothing when no
     * SettingThemeDetailActivity is attached.
     */
    private void showSuccessToastMessage() {



        if (downLoadDialog != null) {
            if (downLoadDialog.isShowing()) {
                downLoadDialog.dismiss();
            }
        }

        if(settingThemeDetailActivity != null) {

            if (themeCompletePopup != null){
                themeCompletePopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        settingThemeDetailActivity.finish();
                    }
                });
                themeCompletePopup.showAd();
                themeCompletePopup.show();
            }else {
                ToastHelper.makeTextCenter(settingThemeDetailActivity,
                        settingThemeDetailActivity.getResources().getString(R.string.set_theme_id)).show();
                settingThemeDetailActivity.finish();
            }
        }
    }

    /**
     * Fetches one page of live backgrounds, requesting 10 items sized to the screen, and appends
     * them to couchbgList. When the device is offline it shows a retry popup instead.
     */
    protected void requestImages(final int requestPage) {

        // A new subscription container is created only when there is none or it was unsubscribed.
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }

        if (Utils.isNetworkConnected()){

            showLoading();
            // On an error the request switches to the observable wrapped by
            // UnauthorizedObservable.unregister. That observable, when subscribed, shows the
            // unauthorized popup on the UI thread and unregisters the user once the popup is
            // dismissed.
            compositeSubscription.add(Global.getRequestApiServer()
                    .getBackGroundData(new ReqBackGround(Global.getID(), requestPage, 10,
                            Global.getScreenWidth(), Global.getScreenHeight()))
                    .onErrorResumeNext(UnauthorizedObservable.unregister(Observable.create(new Observable.OnSubscribe<BackgroundData>() {
                        @Override
                        public void call(Subscriber<? super BackgroundData> subscriber) {
                            Global.runOnUIThread(new Runnable() {

                                @Override
                                public void run() {
                                    settingThemeDetailActivity.unauthorizedErrorPopup(new DialogInterface.OnDismissListener() {

                                        @Override
                                        public void onDismiss(DialogInterface dialog) {

                                            // user unregister
                                            Global.unregister(settingThemeDetailActivity);
                                        }
                                    }).show();
                                }
                            });
                        }
                    }))).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            dismissLoading();
                        }
                    })
                    .subscribe(new Action1<BackgroundData>() {
                        @Override
                        public void call(BackgroundData data) {

                            // An unsuccessful response or a missing content list shows the failure
                            // popup with code 0; its only button finishes the activity.
                            if (!data.success || data.data.contents == null){

                                CustomPopup customPopup = networkFailedPopup(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (settingThemeDetailActivity != null) {
                                            settingThemeDetailActivity.finish();

                                        }
                                    }
                                }, null, 0);
                                customPopup.hideNegativeButton();
                            }else {

                                // 페이지 한개씩 넘어감
                                ThemeDetailFragment.this.currentPage ++;
                                if (data.data.contents.size() == Constants.COUNT_OF_PAGE){
                                    // 다음 리스트를 보여주기 위해
                                    mArrowRight.setVisibility(View.VISIBLE);
                                }else {
                                    mArrowRight.setVisibility(View.INVISIBLE);
                                }
                                // 한 페이지가 꽉 차면 다음 리스트가 있는 것으로 본다
                                ThemeDetailFragment.this.has_next_list = data.data.contents.size() == Constants.COUNT_OF_PAGE ? true : false;

                                couchbgList.addAll(data.data.contents);
                                // Because getItemPosition returns POSITION_NONE, this rebuilds
                                // every page, including the ones just appended.
                                adapter.notifyDataSetChanged();

                                // 전역 리스트를 현재 리스트와 맞춘다
                                Global.getCouchBgList().clear();
                                Global.getCouchBgList().addAll(couchbgList);

                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // HTTP failures show a popup carrying the status code unless the
                            // activity is finishing, and its button finishes the activity.
                            if (throwable instanceof HttpException) {

                                final int code = ((HttpException) throwable).code();

                                if (!settingThemeDetailActivity.isFinishing()) {
                                    Global.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            CustomPopup customPopup = networkFailedPopup(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (settingThemeDetailActivity != null) {
                                                        settingThemeDetailActivity.finish();

                                                    }
                                                }
                                            }, null, code);
                                            customPopup.hideNegativeButton();
                                        }
                                    });
                                }


                            } else if (throwable instanceof IOException) {
                            }
                        }
                    }));
        }else {
            // The popup's retry button calls requestImages again with the same page number.
            networkNotConnectedPopup(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestImages(requestPage);
                }
            },null).show();
        }
    }


    /**
     * Applies a non-numeric live background. If the expected theme file already exists with the
     * size given in zip_fileinfo, it is used directly; otherwise the zip is downloaded with a
     * progress dialog, unzipped, and then applied.
     */
    public void downCouchBg(BackgroundData.BackGroundContent setting_couch_bg){

        if (setting_couch_bg != null && setting_couch_bg.zip_fileinfo != null) {
            final File backgroundDir = new File(String.valueOf(FileUtils.getCouchBackgroundDir()));
            final File themeFile = new File(FileUtils.getCouchBackgroundDir() + File.separator + setting_couch_bg.zip_fileinfo.filename);
            // Stops when the given file name resolves outside the background directory, for
            // example a name such as "../x".
            if (!isInsideDir(backgroundDir, themeFile)) {
                return;
            }

            if (themeFile.exists() && themeFile.length() == setting_couch_bg.zip_fileinfo.filesize) {
                Global.setCurResThemeID(themeFile.toString());
                showSuccessToastMessage();
            } else {

                // Without enough internal memory nothing is downloaded and nothing is applied.
                if (SDMemory.isAvailableInternalMemorySize()) {
                    downLoadDialog = new DownLoadDialog(mContext);

                    // The archive is saved as "<id>.zip" in the same directory, separate from the
                    // theme file it is expected to extract.
                    final File backgroundZipFile = new File(FileUtils.getCouchBackgroundDir() + File.separator + setting_couch_bg.id + ".zip");
                    if (!isInsideDir(backgroundDir, backgroundZipFile)) {
                        return;
                    }
                    FileDownloader.getImpl().create(setting_couch_bg.zip_url)
                            .setPath(backgroundZipFile.getPath())
                            .setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    // The dialog is shown only while a SettingThemeDetailActivity
                                    // is attached and not finishing.
                                    if (downLoadDialog != null && settingThemeDetailActivity != null && !settingThemeDetailActivity.isFinishing()) {
                                        downLoadDialog.show();
                                    }
                                }

                                @Override
                                protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    if (downLoadDialog != null && settingThemeDetailActivity != null && !settingThemeDetailActivity.isFinishing()) {
                                        // The progress is a whole-number percentage; for example
                                        // 250000 of 1000000 bytes gives 25.
                                        downLoadDialog.setProgress((int) (((float) soFarBytes / (float) totalBytes) * 100));
                                    }
                                }

                                @Override
                                protected void blockComplete(BaseDownloadTask task) {
                                }

                                @Override
                                protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {

                                    if (settingThemeDetailActivity != null && !settingThemeDetailActivity.isFinishing()) {
                                        ResourceDecompress resourceDecompress = new ResourceDecompress(backgroundZipFile, FileUtils.getCouchBackgroundDir());
                                        resourceDecompress.unZip();
                                        resourceDecompress.deleteZip();

                                        Global.setCurResThemeID(themeFile.toString());

                                        if (downLoadDialog != null) {
                                            downLoadDialog.setProgress(100);
                                        }

                                        Global.runOnUIThread(new Runnable() {

                                            @Override
                                            public void run() {

                                                try {
                                                    if (downLoadDialog != null) {
                                                        if (downLoadDialog.isShowing()) {
                                                            downLoadDialog.dismiss();
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                }

                                                ThemeDetailFragment.this.showSuccessToastMessage();
                                            }
                                        }, 450);
                                    }
                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                }

                                // On failure the dialog is closed and no theme is applied.
                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    try {
                                        if (downLoadDialog != null) {
                                            downLoadDialog.dismiss();
                                        }
                                    } catch (Exception e1) {
                                    }
                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {
                                }
                            }).start();
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and links before the comparison. The added separator keeps a
     * sibling directory from matching, so with base "/data/bg" the path "/data/bg2/x" fails the
     * "/data/bg/" prefix. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    // 0 : 배경화면, 1 : 갤러리 이미지
    public class BackgroundPagerAdapter extends PagerAdapter {
        private LayoutInflater mInflater;

        public BackgroundPagerAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Returns 0 when themeType is neither 0 nor 1.
            return themeType == 0 ? couchbgList.size(): themeType == 1? galleryList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every
            // page, so appended items appear.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {


            // The page is inflated without a parent and added to the pager below; the returned
            // view itself serves as the page key checked by isViewFromObject.
            View view = mInflater.inflate(R.layout.setting_theme_detail_pager_inflate, null);

            SimpleDraweeView setting_pager_image = view.findViewById(R.id.image);
            setting_pager_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean isHide = hideLayout.getVisibility() == View.VISIBLE;
                    hideLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);

                }
            });
            // Clears the image before the new request is set.
            setting_pager_image.setImageURI(Uri.EMPTY);

            if (themeType == 0){
                BackgroundData.BackGroundContent setting_couch_bg = couchbgList.get(position);
                if (setting_couch_bg != null) {
                    DraweeController controller;

                    Uri imgUri;
                    // A numeric preview value is loaded as a res: URI of that resource id; any
                    // other value is parsed as a URI string.
                    if (Utils.isNumber(setting_couch_bg.img_preview)) {
                        imgUri = new Uri.Builder()
                                .scheme("res")
                                .path(setting_couch_bg.img_preview)
                                .build();
                    } else {
                        imgUri = Uri.parse(setting_couch_bg.img_preview);
                    }

                    // Both the live and gallery requests are resized to the screen width and
                    // height; the live one also auto-rotates.
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imgUri)
                            .setRequestPriority(Priority.HIGH)
                            .setRotationOptions(RotationOptions.autoRotate())
                            .setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight()))
                            .build();

                    if (Utils.islowDeviceCPU() && !setting_couch_bg.is_animation) {
                        controller = Fresco.newDraweeControllerBuilder()
                                .setAutoPlayAnimations(false)
                                .setOldController(setting_pager_image.getController())
                                .setImageRequest(imageRequest)
                                .build();
                    } else {
                        controller = Fresco.newDraweeControllerBuilder()
                                .setAutoPlayAnimations(false)
                                .setOldController(setting_pager_image.getController())
                                .setImageRequest(imageRequest)
                                .build();
                    }


                    setting_pager_image.setController(controller);
                }
            }else if (themeType == 1){
                ThumbNail setting_couch_gallery = galleryList.get(position);

                // 사진 제목 다른곳에 뿌려지고 있음
                setTitle(setting_couch_gallery.fileName);

                if (setting_couch_gallery != null) {
                    DraweeController controller;

                    Uri imgUri;

                    // Gallery items are loaded from their local path as a file: URI.
                    imgUri = new Uri.Builder()
                            .scheme("file")
                            .path("" + setting_couch_gallery.path)
                            .build();

                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imgUri)
                            .setRequestPriority(Priority.HIGH)
                              .setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight()))
                            .build();

                    if (!Utils.islowDeviceCPU()) {
                        controller = Fresco.newDraweeControllerBuilder()
                                .setAutoPlayAnimations(false)
                                .setOldController(setting_pager_image.getController())
                                .setImageRequest(imageRequest)
                                .build();
                    } else {
                        controller = Fresco.newDraweeControllerBuilder()
                                .setAutoPlayAnimations(false)
                                .setOldController(setting_pager_image.getController())
                                .setImageRequest(imageRequest)
                                .build();
                    }


                    setting_pager_image.setController(controller);
                }

            }


            pager.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // Removes the page view when the pager discards it.
            container.removeView((View) view);
        }
    }


}
