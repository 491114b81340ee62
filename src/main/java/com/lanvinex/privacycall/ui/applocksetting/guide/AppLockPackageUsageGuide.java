/*
 * Shows a full-screen guide overlay, an animated image with an OK button, as a system window above
 * other apps. The constructor inflates the layout and adds it to the window manager at once.
 * onShow loads the animation and makes it visible, and hide removes the window. Pressing OK hides
 * the overlay and then passes the click to the listener set through setOnclickListener. The window
 * manager and layout params are static, so every instance shares them and each new instance
 * overwrites them.
 */
package com.lanvinex.privacycall.ui.applocksetting.guide;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class AppLockPackageUsageGuide implements View.OnClickListener {
    private Context context;

    private View btn_ok;

    private SimpleDraweeView usage_guide_gif;

    private static WindowManager gifWindowManager;
    private static WindowManager.LayoutParams gifLayoutParams;

    private View mainView;

    private View.OnClickListener onclickListener;

    private View usage_guide_layout;

    public AppLockPackageUsageGuide(Context context) {
        this.context = context;
        initView();
        initUsageGifWindow();
    }

    /**
     * Adds mainView as a translucent, portrait window that fills the screen from the top-left
     * corner. Because the window is non-focusable, it does not take key input from the app beneath
     * it. initView must run first, because mainView is added here.
     */
    private void initUsageGifWindow() {
        gifWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        gifWindowManager.getDefaultDisplay().getMetrics(dm);

        gifLayoutParams = new WindowManager.LayoutParams();
        gifLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        gifLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        gifLayoutParams.format = PixelFormat.TRANSLUCENT;
        gifLayoutParams.gravity = Gravity.START | Gravity.TOP;
        gifLayoutParams.x = 0;
        gifLayoutParams.y = 0;
        gifLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        gifLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        gifLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        gifWindowManager.addView(mainView, gifLayoutParams);
    }

    private void initView() {
        mainView = View.inflate(context, R.layout.activity_usage_stat_guide2, null);
        usage_guide_layout = mainView.findViewById(R.id.usage_guide_layout);
        usage_guide_gif = (SimpleDraweeView) mainView.findViewById(R.id.usage_guide_gif);
        btn_ok = mainView.findViewById(R.id.btn_ok);

        btn_ok.setOnClickListener(this);
    }

    public void onShow() {
        initShowUsageGuide();
    }

    /**
     * Removes the window only while mainView is attached (has a parent), so calling hide twice is
     * a no-op instead of a window manager error.
     */
    public void hide() {
        if (gifWindowManager != null) {
            if (mainView != null && mainView.getParent() != null) {
                gifWindowManager.removeView(mainView);
            }
        }
    }

    private void initShowUsageGuide() {
        // Builds a res URI that names the drawable by its numeric id, which is how Fresco loads a
        // local resource.
        Uri raw = new Uri.Builder()
                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                            .path(String.valueOf(R.drawable.usage_guide))
                            .build();
        // Decodes at high priority, rotated per the image's metadata, and resized to the screen
        // size to bound memory.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(raw)
                .setRequestPriority(Priority.HIGH)
                .setRotationOptions(RotationOptions.autoRotate())
                .setResizeOptions(new ResizeOptions(Global.getScreenWidth(),Global.getScreenHeight()))
                .build();
        // Animations start as soon as they load. Passing the old controller lets Fresco reuse it
        // instead of building a new one.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setOldController(usage_guide_gif.getController());
        DraweeController controller = controllerBuilder.setImageRequest(request).build();
        usage_guide_gif.setController(controller);
        usage_guide_layout.setVisibility(View.VISIBLE);
        mainView.setVisibility(View.VISIBLE);
        // Reapplies the layout params so the window manager redraws the now visible view.
        gifWindowManager.updateViewLayout(mainView, gifLayoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                hide();
                if (onclickListener != null) {
                    onclickListener.onClick(v);
                }
                break;
        }
    }

    public void setOnclickListener(View.OnClickListener onclickListener) {
        this.onclickListener = onclickListener;
    }
}
