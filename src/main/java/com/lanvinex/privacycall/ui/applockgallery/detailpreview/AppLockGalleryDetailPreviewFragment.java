/*
 * Shows a full-screen pager of app-lock background candidates and lets the user preview one or
 * apply it as the app-lock background. onViewCreated reads the mode and starting position from the
 * arguments. initData copies either gallery thumbnails (mode 1) or resource ids (couchList) into
 * fields, and the inner PagerAdapter builds each page from those same lists. Applying goes through
 * processApplyBackground, which stores the chosen path in Global, reports it to statistics, and
 * then either shows the completion popup or a toast before finishing the host activity. Two flags,
 * set before the user leaves for permission settings or the preview activity, tell onResume which
 * follow-up to run on return.
 */
package com.lanvinex.privacycall.ui.applockgallery.detailpreview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.ThumbNail;
import com.lanvinex.privacycall.ui.applock.screen.AppLockPreviewScreenActivity;
import com.lanvinex.privacycall.ui.widget.ViewPager.SmartViewPager;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.widget.dialog.SetThemeCompletePopup;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class AppLockGalleryDetailPreviewFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    public static final String TAG = "AppLockGalleryDetailPre";

    /**
     * Set when the permission guide popup sends the user to settings; onResume clears it and
     * retries applying.
     */
    private boolean isPermissionSettingPause = false;
    /**
     * Set only when a gallery image is previewed; onResume clears it and asks whether to apply the
     * page now shown.
     */
    private boolean beforePreviewPage = false;
    private int currentPage = -1;

    /**
     * Comes from the theme_type argument: 1 uses galleryList file paths, any other value uses
     * couchList resource ids. The adapter, the title and the apply paths all branch on it.
     */
    private int themeType;
    private AppLockGalleryDetailPreivewAdapter adapter;
    /**
     * Filled once in initData for mode 1 and emptied by clearMemory; each entry's path is a file
     * path.
     */
    private ArrayList<ThumbNail> galleryList = new ArrayList<>();
    /**
     * Drawable ids for mode 0; they become strings used both as the applied path and as the
     * res-scheme image path.
     */
    private List<Integer> couchList = new ArrayList<>();
    private boolean has_next_list;


    @BindView(R.id.pager) SmartViewPager pager;
    @BindView(R.id.arrow_left) RelativeLayout mArrowLeft;
    @BindView(R.id.arrow_right) RelativeLayout mArrowRight;
    @BindView(R.id.hide_layout) RelativeLayout hideLayout;
    @BindView(R.id.complete) Button mComplete;
    @BindView(R.id.preview) Button mPreview;

    /**
     * Starts as the clicked position from the arguments, or -1 if absent, and is overwritten with
     * the pager's current item before each preview or apply.
     */
    private int click_theme_pos;

    private AppLockGalleryDetailPreviewActivity appLockGalleryDetailPreviewActivity;
    /**
     * Only created when the remote ad flag or develop mode is on; while it is null, applying falls
     * back to a toast.
     */
    private SetThemeCompletePopup themeCompletePopup;

    /**
     * Always attaches a Bundle, so getArguments() in onViewCreated has something to read for
     * fragments made here.
     */
    public static AppLockGalleryDetailPreviewFragment newInstance(Bundle args) {
        AppLockGalleryDetailPreviewFragment fragment = new AppLockGalleryDetailPreviewFragment();
        if (args == null) {
            args = new Bundle();
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast assumes the context is an Activity. The reference is kept only for the preview
        // activity type, and both finish() calls later use it.
        Activity activity = (Activity) context;
        if (activity instanceof AppLockGalleryDetailPreviewActivity) {
            appLockGalleryDetailPreviewActivity = (AppLockGalleryDetailPreviewActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData and initLayout below depend on themeType and click_theme_pos, so these reads
        // must come first.
        themeType = getArguments().getInt("theme_type", 0);
        click_theme_pos = getArguments().getInt("ccwt_theme_click_pos", -1);
        currentPage = getArguments().getInt("ccwt_theme_current_page", -1);
        has_next_list = getArguments().getBoolean("ccwt_has_next_list");
        // A page value of 0 becomes 1; any other value, including the -1 default, is kept.
        currentPage = (currentPage == 0) ? currentPage + 1 : currentPage;
        if (themeType == 0) {
            setTitle(getString(R.string.chose_app_lock_wallpaper));
        } else {
            // In gallery mode the title is read from the global thumbnail list at the clicked
            // position, so that list must hold an entry there.
            setTitle(Global.getThumNailList().get(click_theme_pos).fileName);
        }
        initData();
        initLayout();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 설정 갤러리 앱 접근 권한 설정 후 resume 콜백
        if (isPermissionSettingPause) {
            isPermissionSettingPause = false;
            // The flag is cleared first so a later resume does not apply again. Applying happens
            // only when the storage permission is now granted under the same conditions the
            // complete button checks.
            if ((themeType == 1)
                    && PermissionsUtils.hasPermissionManager()
                    && !PermissionsUtils.isHuawei()
                    && PermissionsUtils.isStorageAllowed()) {

                processApplyBackground();
            }

            // 갤러리 preview 화면 resume 콜백
        } else if (beforePreviewPage) {
            beforePreviewPage = false;
            // This is the exact negation of the case where the storage permission blocks applying,
            // so the confirmation appears only when applying would not be blocked.
            if ((themeType != 1)
                    || !PermissionsUtils.hasPermissionManager()
                    || PermissionsUtils.isHuawei()
                    || PermissionsUtils.isStorageAllowed()) {

                final CustomPopup popup = new CustomPopup(getContext());
                popup.setTitle(R.string.Alarm);
                popup.setMessage(R.string.set_wallpaper_app_lock);
                popup.setPositiveButton(R.string.Yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the position at tap time, since the user may have swiped after
                        // returning; a position past the list does nothing.
                        click_theme_pos = pager.getCurrentItem();
                        if (galleryList.size() > click_theme_pos) {
                            ThumbNail content = galleryList.get(click_theme_pos);
                            // Applies the gallery path directly, always with the toast rather than
                            // the completion popup and always reporting false to statistics.
                            Global.setCurAppLockResThemeID(content.path);
                            StatisticsUtils.sendApplyAppLockBackground(false, content.path);
                            showSuccessToastMessage();
                        }
                    }
                });
                popup.setNegativeButton(R.string.No, null);
                popup.show();
            }
        }
    }

    @Override
    public void clearMemory() {
        // The adapter's getCount reads these lists, so the pager reports zero pages afterwards.
        couchList.clear();
        galleryList.clear();
    }

    private void initData() {
        // Only the list for the current mode is filled; the other stays empty, which is why size
        // checks always use the list matching themeType.
        if (themeType == 1) {
            galleryList.addAll(Global.getThumNailList());
        } else {
            couchList.addAll(Global.appLockCouchBgList);
        }
    }

    private void initLayout() {
        // All setup is skipped without a view. The adapter must be set before setCurrentItem so
        // the starting page exists.
        if (getView() != null) {
            mPreview.setText(getString(R.string.app_lock_preview));

            pager = (SmartViewPager) getView().findViewById(R.id.pager);
            adapter = new AppLockGalleryDetailPreivewAdapter(PrivacyCall.getAppContext());
            pager.setAdapter(adapter);
            pager.setScrollDurationFactor(0.8);
            pager.setCurrentItem(click_theme_pos, false);
            // The listener is added after the initial jump, so onPageSelected does not fire for
            // it; the explicit setVisibleArrow call below covers the first page.
            pager.addOnPageChangeListener(this);

            AlphaAnimation alphaAnimationIn = new AlphaAnimation(1f, 1f);
            alphaAnimationIn.setDuration(2000);

            AlphaAnimation alphaAnimationOut = new AlphaAnimation(1f, 0f);
            alphaAnimationOut.setDuration(500);

            setVisibleArrow(click_theme_pos);

            // set Theme Complete Popup
            if (RemoteConfigHelper.getInstance().isAdAppLockBgOn() || Global.isDevelopMode()) {
                themeCompletePopup = new SetThemeCompletePopup(getContext(), 4);
            }
        }
    }

    /**
     * Shows both arrows, then hides the left one on the first page and the right one on the last.
     * With a single page both hide: for count 1, position 0 equals both 0 and 1 - 1.
     */
    private void setVisibleArrow(int position) {
        mArrowLeft.setVisibility(View.VISIBLE);
        mArrowRight.setVisibility(View.VISIBLE);

        if (position == 0) {
            mArrowLeft.setVisibility(View.INVISIBLE);
        }
        if (position == adapter.getCount() - 1) {
            mArrowRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Records the last choice in the permission guide popup: 1 after going to settings, 0 after
     * closing.
     */
    private int stat_user_action = 0;

    @OnClick({R.id.arrow_left, R.id.arrow_right, R.id.complete, R.id.preview})
    public void ONCLICK(View v) {
        switch (v.getId()) {
            case R.id.arrow_left:
                // Arrows step one page with animation and ignore taps past either end, the same
                // ends where setVisibleArrow hides them.
                int currentPos = pager.getCurrentItem();
                if (currentPos > 0) pager.setCurrentItem(--currentPos, true);
                break;
            case R.id.arrow_right:
                currentPos = pager.getCurrentItem();
                if (currentPos < adapter.getCount() - 1) pager.setCurrentItem(++currentPos, true);
                break;
            case R.id.preview:
                // The path stays empty when the position has no entry in the mode's list. Only the
                // gallery branch sets beforePreviewPage, so returning from a resource preview
                // shows no confirmation.
                String path = "";
                click_theme_pos = pager.getCurrentItem();
                if (themeType == 1
                        && galleryList.size() > click_theme_pos) {
                    ThumbNail content = galleryList.get(click_theme_pos);
                    path = content.path;
                    beforePreviewPage = true;
                } else if (themeType == 0
                        && couchList.size() > click_theme_pos) { // lanvinex
                    path = String.valueOf(couchList.get(click_theme_pos));
                }
                runPreviewAppLockActivity(path);
                break;
            case R.id.complete:
                // 권한 관리자 있음 + 화웨이 제외 + 저장소 권한 미동의 상태일 경우, 팝업 띄우기
                if (!(themeType == 1
                        && PermissionsUtils.hasPermissionManager()
                        && !PermissionsUtils.isHuawei()
                        && !PermissionsUtils.isStorageAllowed())) {

                    processApplyBackground();
                } else {
                    // The detail button sets isPermissionSettingPause before leaving, so onResume
                    // retries applying on return; close only records the choice.
                    Utils.setPermissionGuidePopup(getContext(), 2, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            switch (view.getId()) {
                                default: break;
                                case R.id.detail_view:
                                    isPermissionSettingPause = true;
                                    stat_user_action = 1;

                                    // 설정창으로 이동.
                                    if (PermissionsUtils.hasIntentPermissionManager(getContext())) {
                                        PermissionsUtils.goToPermissionManager(getContext());
                                    } else {
                                        Utils.setPermissionGuideWebView(getContext());
                                    }
                                    break;
                                case R.id.close:
                                    stat_user_action = 0;
                                    break;
                            }
                        }
                    });
                }
                break;
        }
    }

    public void runPreviewAppLockActivity(String path) {
        Intent previewApplock = new Intent(getContext(), AppLockPreviewScreenActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a preview activity already at the top instead of
        // stacking another one, and NO_ANIMATION suppresses the transition.
        previewApplock.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The extra holds either a file path or a drawable id as a string, depending on the mode.
        previewApplock.putExtra("app_lock_preview", path);
        startActivity(previewApplock);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the arrows in step with swipes. The title follows the page only in gallery mode;
        // resource mode keeps its fixed title.
        setVisibleArrow(position);
        if (themeType == 1 && galleryList.size() > position) {
            setTitle(galleryList.get(position).fileName);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void processApplyBackground() {
        click_theme_pos = pager.getCurrentItem();
        // The applock_bg_d id is the default path, so a position past the list still applies that
        // drawable. For example, position 5 with 3 gallery items applies it.
        int theme_id = R.drawable.applock_bg_d;
        String path = String.valueOf(theme_id);
        boolean setLanviNexWallpaper = false;
        if (themeType == 1) {
            if (galleryList.size() > click_theme_pos) {
                // The entry is read from Global's thumbnail list while the bound check uses
                // galleryList, so both must hold the same entries.
                ThumbNail content = Global.getThumNailList().get(click_theme_pos);
                path = content.path;
            }

        } else { // lanvinex
            if (couchList.size() > click_theme_pos) {
                path = String.valueOf(couchList.get(click_theme_pos));
            }
            // The statistics flag is true for every non-gallery apply, whether or not a resource
            // entry was found.
            setLanviNexWallpaper = true;
        }
        Global.setCurAppLockResThemeID(path);
        StatisticsUtils.sendApplyAppLockBackground(setLanviNexWallpaper, path);
        if (themeCompletePopup != null) {

            // With the completion popup, finishing waits until the popup is dismissed; showAd runs
            // before show.
            themeCompletePopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    appLockGalleryDetailPreviewActivity.finish();
                }
            });
            themeCompletePopup.showAd();
            themeCompletePopup.show();

        } else {
            showSuccessToastMessage();
        }

    }

    private void showSuccessToastMessage() {

        // Ends the screen: shows a centered toast, then finishes the host activity.
        String msg = getContext().getString(R.string.success_save_app_lock_wallpaper);
        ToastHelper.makeTextCenter(getContext(), msg).show();
        appLockGalleryDetailPreviewActivity.finish();
    }

    /**
     * PagerAdapter
     */
    public class AppLockGalleryDetailPreivewAdapter extends PagerAdapter {
        /**
         * Pages are inflated from the application context passed by initLayout.
         */
        private LayoutInflater mInflater;

        AppLockGalleryDetailPreivewAdapter(Context c) {
            mInflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            // The count is read live from the lists, so it changes whenever initData or
            // clearMemory change them.
            return (themeType == 1) ? galleryList.size() : couchList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping
            // existing views.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = mInflater.inflate(R.layout.setting_theme_detail_pager_inflate, null);
            SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an image toggles hideLayout between VISIBLE and GONE.
                    boolean isVisible = (hideLayout.getVisibility() == View.VISIBLE);
                    hideLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                }
            });

            image.setImageURI(Uri.EMPTY);

            String main_look_image_url = "";

            // Gallery pages load a file-scheme URI built from the thumbnail path. Resource pages
            // switch to res with the drawable id as the path, so id n becomes res:n. A position
            // past the list keeps an empty path.
            String schemeType = "file";
            if (themeType == 1
                    && galleryList.size() > position) {
                ThumbNail item = galleryList.get(position);
                // The pager also builds offscreen neighbours, so only the page currently shown
                // sets the title.
                if (position == pager.getCurrentItem()) setTitle(item.fileName);
                main_look_image_url = String.valueOf(item.path);

            } else if (themeType == 0
                    && couchList.size() > position) {
                main_look_image_url = String.valueOf(couchList.get(position));
                schemeType = "res";
            }

            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(
                    new Uri.Builder().scheme(schemeType)
                            .path(main_look_image_url)
                            .build())
                    .setRequestPriority(Priority.HIGH)
                    .setRotationOptions(RotationOptions.autoRotate())
                    .setResizeOptions(new ResizeOptions(Global.getScreenWidth(),
                            Global.getScreenHeight()
                                    - (Utils.getActionBarHeight()
                                    + Utils.getNavigationBarHeight()
                                    + Utils.getStatusBarHeight())))
                    .build();

            DraweeController controller = Fresco.newDraweeControllerBuilder().
                    setAutoPlayAnimations(false).
                    setOldController(image.getController()).
                    setImageRequest(imageRequest).
                    build();
            image.setController(controller);
            // The view is returned as the key that isViewFromObject compares and destroyItem
            // removes.
            pager.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
