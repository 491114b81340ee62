/*
 * Hosts the background theme picker: a FragmentTabHost with two fragment tabs (default themes and
 * gallery folders) and a sliding-up panel that previews the background now in use. onCreate reads
 * launch extras, picks the toolbar, logs a start statistic, builds the tabs, sizes the panel text,
 * loads the preview and may show a guide dialog. The panel listener loads the preview on expand
 * and clears it on collapse, so the image is held only while it can be seen. onDestroy reports the
 * milliseconds elapsed since onCreate.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.ui.widget.actionbar.ActionBar.ActionBarMenuItem;
import com.lanvinex.privacycall.ui.widget.dialog.CustomPopup;
import com.lanvinex.privacycall.ui.fragment.SettingGalleryFolderListFragment;
import com.lanvinex.privacycall.ui.fragment.SettingUserThemeFragment;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SettingThemeActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    private static final String TAG = SettingThemeActivity.class.getSimpleName();

    @BindView(android.R.id.tabhost) FragmentTabHost mTabHost;
    @BindView(R.id.current_theme_bg) SimpleDraweeView currentThemeBg;
    @BindView(R.id.sliding_layout) SlidingUpPanelLayout slidingUpPanelLayout;
    @BindView(R.id.current_theme_arrow) ImageView current_theme_arrow;
    @BindView(R.id.current_theme_text) TextView current_theme_text;

    public int menuType = 0;
    public String currentTileStr;
    private ActionBarMenuItem acMenuMore;

    /**
     * Start time in milliseconds from the monotonic nanoTime clock; onDestroy subtracts it to get
     * how long the screen was open.
     */
    private long startTime = 0;
    /**
     * tabClass, tabTag and the label array in initTab are parallel: index i of each describes the
     * same tab, so their order must stay in step.
     */
    private Class[] tabClass = new Class[]{SettingUserThemeFragment.class, SettingGalleryFolderListFragment.class};
    private String[] tabTag = new String[]{"SettingUserThemeFragment", "SettingGalleryFolderListFragment"};

    /**
     * Set from the "param_setting_bg_guide" extra; it decides both whether the guide dialog
     * appears and where back navigation goes.
     */
    private boolean isShowPopup = false;
    /**
     * True only when the launch intent carries the notification-click extra; initTab copies it
     * into each tab fragment's arguments.
     */
    public boolean notifi_click;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dividing nanoseconds by 1,000,000 gives milliseconds, e.g. 5,000,000,000 ns becomes 5000
        // ms.
        startTime = System.nanoTime() / 1000000;

        setContentView(R.layout.activity_setting_theme);

        notifi_click = false;
        isShowPopup = false;

        // Arrow toolbar is the default; a notification launch replaces it with the popup toolbar
        // just below.
        setArrowToolbar();

        if (getIntent() != null) {
            isShowPopup = getIntent().getBooleanExtra("param_setting_bg_guide", false);
            if (getIntent().getBooleanExtra("com.lanvinex.privacycall.notification_click", false)) {
                notifi_click = true;
                setPopupToolbar();
            }
        }

        // Statistic code 1 marks a notification launch and 2 any other launch.
        StatisticsUtils.sendStatStartBackground(notifi_click ? 1 : 2);

        setTitle(getString(R.string.bg_users_background));

        // setup must run before initTab adds tabs; tab fragments are placed into main_frame.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.main_frame);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.setOnTabChangedListener(this);

        // initTab must come after the intent is read, because it copies notifi_click into every
        // tab's bundle.
        initTab();
        initLayout();

        initCurrentBg();

        showSelectBackgroundPopup();
    }

    @Override
    protected void onDestroy() {
        // Elapsed time in ms, e.g. started at 1000 and destroyed at 61000 reports 60000.
        StatisticsUtils.sendStatStopBackground(System.nanoTime() / 1000000 - startTime);
        clearMemory();
        super.onDestroy();
    }

    @Override
    protected void clearMemory() {
        ViewUnbindHelper.unbindReferences(getWindow().getDecorView());
    }

    public void initLayout() {

        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View view, float v) {

            }

            @Override
            public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

                // Only EXPANDED and COLLAPSED act; anchored or dragging states leave the preview
                // as it is.
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    current_theme_arrow.setBackgroundResource(R.drawable.arrow_down);
                    initCurrentBg();
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    current_theme_arrow.setBackgroundResource(R.drawable.arrow_up);
                    initEmpty();
                }
            }
        });

        int margin = getResources().getDimensionPixelSize(R.dimen.pannel_arrow_margin_left);
        int size = getResources().getDimensionPixelSize(R.dimen.pannel_arrow_size);
        int paddingLeft = getResources().getDimensionPixelSize(R.dimen.layout_setting_theme_text_arrow_padding_left);
        int paddingRight = getResources().getDimensionPixelSize(R.dimen.layout_setting_theme_text_arrow_padding_right);
        int width = Utils.getScreenWidth(this);

        // Text width left after the arrow, its margin and both paddings, e.g. width 1080, margin
        // 20, arrow 40, paddings 10 and 10 gives 1000.
        int maxWidth = width - (margin + size + paddingLeft + paddingRight);
        current_theme_text.setMaxWidth(maxWidth);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mTabHost != null) {
            // Tab taps are ignored while paused; onResume turns the widget back on.
            mTabHost.getTabWidget().setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mTabHost != null) {
            mTabHost.getTabWidget().setEnabled(true);
        }
    }

    /**
     * 탭 셋팅
     */
    public void initTab() {
        // Labels follow the same order as tabTag and tabClass; the loop runs over the labels, so
        // those arrays must be at least as long.
        String[] defaultTabString = new String[]{getResources().getString(R.string.bg_btn_default), getResources().getString(R.string.gallery)};

        for (int i = 0; i < defaultTabString.length; i++) {
            // A fresh bundle per tab keeps each fragment's arguments separate.
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.lanvinex.privacycall.notification_click", notifi_click);

            setNewTab(mTabHost, tabTag[i], defaultTabString[i], tabClass[i], bundle);
        }
    }

    public void setNewTab(FragmentTabHost tabHost, String tag, String title, Class<?> clss, Bundle args) {
        TabHost.TabSpec tab_spec = tabHost.newTabSpec(tag);
        tab_spec.setIndicator(getTabIndicator(title));
        tabHost.addTab(tab_spec, clss, args);
    }

    public View getTabIndicator(String tabStr) {
        // Inflated with no parent, so the indicator view is built standalone and handed to the tab
        // spec.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_tab_item, null);
        TextView tabText = (TextView) view.findViewById(R.id.tabText);
        tabText.setText(tabStr);
        return view;
    }

    @Override
    public void onTabChanged(String s) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtils.v(TAG, "StatusBarModeOffDialogActivity onNewIntent");

        // Only the toolbar follows the new intent; a null intent or one without the flag gets the
        // arrow toolbar, while isShowPopup and notifi_click keep their values from onCreate.
        if (intent != null && intent.getBooleanExtra("com.lanvinex.privacycall.notification_click", false)) {
            setPopupToolbar();
        } else {
            setArrowToolbar();
        }

        // Stores the new intent so later getIntent calls see its extras.
        setIntent(intent);
    }

    // pannel 현재 배경 셋팅
    public void initCurrentBg() {
        // The ID's form picks the URI: text containing "http" is used as a web URI, any other
        // non-numeric text becomes a file path, and a number goes under the "res" scheme as a
        // resource; an empty ID loads nothing and leaves the old image.
        String id = Global.getCurResThemeID();

        if (!TextUtils.isEmpty(id)) {
            Uri uri = null;

            if (id.contains("http")) {
                uri = Uri.parse(id);
            } else if (!Utils.isNumber(id)) {
                uri = new Uri.Builder().scheme("file").path(id).build();
            } else if (Utils.isNumber(id)) {
                uri = new Uri.Builder().scheme("res").path(id).build();
            }

            // Decoding is capped at the screen size rather than the image's full resolution.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setRequestPriority(Priority.HIGH).setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight())).build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false);//no auto play here
            // Passing the old controller lets Fresco reuse it instead of building a new one.
            builder.setOldController(currentThemeBg.getController());
            DraweeController controller = builder.setImageRequest(request).build();
            currentThemeBg.setController(controller);
        }
    }

    // pannel 배경 비우기
    public void initEmpty() {
        // Loading Uri.EMPTY swaps the preview for nothing, releasing the shown image while the
        // panel is collapsed.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.EMPTY).setRequestPriority(Priority.HIGH).setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight())).build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false);//no auto play here
        builder.setOldController(currentThemeBg.getController());
        DraweeController controller = builder.setImageRequest(request).build();
        currentThemeBg.setController(controller);
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open or anchored panel and is consumed there.
        if (slidingUpPanelLayout != null && (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (isShowPopup) {
            // After a guide launch, back goes to MainActivity instead of the previous screen.
            finish();
            startActivity(new Intent(this, MainActivity.class));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 테마 선택 안내 다이얼로그
     */
    private void showSelectBackgroundPopup() {
        // Shown only when the guide extra was set.
        if (isShowPopup) {

            CustomPopup customPopup = new CustomPopup(this);
            customPopup.setTitle(R.string.Alarm);
            customPopup.setMessage(R.string.confirm_apply_background_theme);
            // Yes keeps the user on this screen to pick a theme; its listener has no body.
            customPopup.setPositiveButton(R.string.Yes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // No leaves the way back does after a guide launch, by finishing and opening
            // MainActivity.
            customPopup.setNegativeButton(R.string.No, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    startActivity(new Intent(SettingThemeActivity.this, MainActivity.class));
                }
            });
            customPopup.show();
        }
    }
}
