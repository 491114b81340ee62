/*
 * Shows a non-interactive preview of the lock screen: a transparent status bar on API 21 and up, a
 * background chosen by the "app_lock_preview" intent extra, a pattern view with input disabled and
 * the lock icon. initLayout must run before AppLockUtil.setCallSreenBg, because it is initLayout
 * that reads the extra into appLockPreviewResource. On Lollipop and later the icon block and the
 * preview text are pushed down by the status bar height so they sit below it. Any touch on the
 * touch view closes the preview with no transition animation.
 */
package com.lanvinex.privacycall.ui.applock.screen;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTouch;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;
import com.lanvinex.privacycall.ui.widget.view.fitssytemwindows.FitsSystemWindowsFrameLayout2;
import com.lanvinex.privacycall.utils.Utils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

public class AppLockPreviewScreenActivity extends BaseActivity {

    @BindView(R.id.pattern_view)
    PatternView mPatternView;
    @BindView(R.id.app_icon_layout)
    View app_icon_layout;
    @BindView(R.id.app_lock_parent_view)
    FitsSystemWindowsFrameLayout2 app_lock_parent_view;
    @BindView(R.id.app_icon)
    SimpleDraweeView appIcon;
    @BindView(R.id.screen_bg)
    SimpleDraweeView screenBg;
    @BindView(R.id.preview_text)
    TextView textView;

    /**
     * Null when the launching intent has no "app_lock_preview" extra; it is handed unchanged to
     * setCallSreenBg.
     */
    private String appLockPreviewResource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock);
        initLayout();
        AppLockUtil.setCallSreenBg(screenBg, appLockPreviewResource);
    }

    public void initLayout() {
        // [ 테마 ] API 21, 5.0 이상
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // [ 테마 ] Set 테마에서 상단 status bar 컬러 속성 관련 로직
            // CLEAR FLAG TRANSLUCENT STATUS FLAG
            Window window = getWindow();
            // setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set, so it is
            // cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // ADD FLAG STATUS BAR COLOR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // FINALLY CHANGE THE STATUS BAR COLOR
            window.setStatusBarColor(0x00000000);
        }

        appLockPreviewResource = getIntent().getStringExtra("app_lock_preview");

        checkLollipop();

        // The pattern is only shown, so user input on it is switched off.
        mPatternView.disableInput();

        Drawable app_icon = ContextCompat.getDrawable(this, R.drawable.lockicon);
        // The lock icon is set as the background of the drawee hierarchy.
        GenericDraweeHierarchy gdh = new GenericDraweeHierarchyBuilder(getResources())
                .setBackground(app_icon)
                .build();
        appIcon.setHierarchy(gdh);

        float marginTop = this.getResources().getDimension(R.dimen.app_lock_preivew_text_top_margin);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if (params == null) {
            // Falls back to fresh params when the text view has none yet.
            params = new RelativeLayout.LayoutParams(this, null);
        }
        if (Utils.hasLolliPop()) {
            int statusBarHeight = getStatusBarHeight();
            // Example: a 24 px status bar with a 16 px margin gives a 40 px top margin; below
            // Lollipop the status bar height is not added.
            params.topMargin = statusBarHeight + (int) marginTop;
        } else {
            params.topMargin = (int) marginTop;
        }
        textView.setLayoutParams(params);
    }

    @Override
    protected void clearMemory() {
        release();
    }

    public void release() {
    }

    private PatternView.OnPatternDetectedListener mPatternDetectListener = new PatternView.OnPatternDetectedListener() {
        @Override
        public void onPatternDetected() {
            finish();
        }
    };

    @OnTouch(R.id.touch_view)
    public boolean onTouchPreview(View view, MotionEvent event) {
        finish();
        // Returning false leaves the event unconsumed, so the touch view's own handling still runs
        // after finish.
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations removes the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void checkLollipop() {
        if (Utils.hasLolliPop()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) app_icon_layout.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(this, null);
            }
            // Here the height comes from Utils.getStatusBarHeight, while initLayout uses the
            // activity's own getStatusBarHeight.
            params.topMargin = Utils.getStatusBarHeight();
            app_icon_layout.setLayoutParams(params);
        }
    }
}
