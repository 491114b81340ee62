/*
 * Shows a dialog whose only content is an animated image from a local drawable, loaded through the
 * Fresco image pipeline. The constructor sets the layout, binds iv_animation through ButterKnife,
 * then runs initialize. That order is required: initialize reads iv_animation, which would still
 * be null before binding. The animation starts by itself once the image is loaded, with no call
 * needed from the caller.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class RewardLoadingDailog extends Dialog {

    @BindView(R.id.view_gif) public SimpleDraweeView iv_animation;

    public RewardLoadingDailog(@NonNull Context context) {
        super(context, R.style.popup_dailog);
        setContentView(R.layout.dialog_reward_loading);
        ButterKnife.bind(this);
        initialize();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initialize(){
        // The URI uses Fresco's local resource scheme with the drawable id as its path, so the
        // pipeline loads the bundled loading_reward image. Decoding is resized toward the screen
        // width and height and rotated from the image's metadata.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).
                        path(String.valueOf(R.drawable.loading_reward)).
                        build()).
                setRequestPriority(Priority.HIGH).
                setRotationOptions(RotationOptions.autoRotate()).
                setResizeOptions(new ResizeOptions(Global.getScreenWidth(),
                        Global.getScreenHeight())).
                build();

        // Passing the current controller as the old one lets Fresco reuse it rather than start
        // from an empty one.
        AbstractDraweeController controller =
                Fresco.newDraweeControllerBuilder().
                        setAutoPlayAnimations(true).
                        setOldController(iv_animation.getController()).
                        setImageRequest(request).
                        build();
        iv_animation.setController(controller);
    }
}
