/*
 * Builds the app-lock native ad view for a Mobvista Campaign from view_ad_native_app_lock. Its
 * banner comes from a supplied bitmap when one is usable, and otherwise is loaded from the
 * campaign's image URL through Fresco. The title shows the campaign's app description. Callers
 * take the root from getMobviView, and the media view and install button from View and
 * getInstallBtn.
 */
package com.lanvinex.privacycall.ui.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mobvista.msdk.out.Campaign;

public class MvAppLockView {
    private Context context;
    private Campaign campaign;
    private View mobviView;
    private SimpleDraweeView media;
    private Button fb_cta;
    private TextView title;
    /**
     * This bitmap is optional. A null or recycled bitmap makes initLayot fall back to loading
     * campaign.getImageUrl().
     */
    private Bitmap bitmap;

    public MvAppLockView(Context context, Campaign campaign, Bitmap bitmap) {
        this.context = context;
        this.campaign = campaign;
        this.bitmap = bitmap;
        initLayot();
    }

    public View getMobviView() {
        return mobviView;
    }

    private void initLayot() {
        mobviView = LayoutInflater.from(context).inflate(R.layout.view_ad_native_app_lock, null);
        media = (SimpleDraweeView) mobviView.findViewById(R.id.media);
        fb_cta = (Button) mobviView.findViewById(R.id.btn_cta);
        title = (TextView) mobviView.findViewById(R.id.title);

        // A recycled bitmap can no longer be drawn, so it is treated the same as a missing one.
        if(bitmap != null && !bitmap.isRecycled()) {
            // FIT_XY stretches the bitmap to the view's bounds, ignoring its aspect ratio.
            media.setScaleType(ImageView.ScaleType.FIT_XY);
            media.setImageBitmap(bitmap);
        } else {
            // The image is decoded at the app-lock width and height from resources instead of full
            // size. The (int) cast truncates, so a dimension of 320.6px becomes 320.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(campaign.getImageUrl()))
                    .setRequestPriority(Priority.HIGH)
                    .setResizeOptions(new ResizeOptions((int) context.getResources().getDimension(R.dimen.ad_app_lock_width),
                            (int) context.getResources().getDimension(R.dimen.ad_app_lock_height)))
                    .build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            // setOldController lets Fresco reuse the view's existing controller, and animated
            // images do not start playing on their own.
            DraweeController controller = builder
                    .setAutoPlayAnimations(false)
                    .setOldController(media.getController())
                    .setImageRequest(imageRequest)
                    .build();
            media.setController(controller);
        }

        // The title shows the app description, not the app name.
        title.setText(campaign.getAppDesc());
    }

    /**
     * Returns the media view, whether it holds the bitmap or the Fresco-loaded image.
     */
    public SimpleDraweeView View() {
        return media;
    }

    public Button getInstallBtn() {
        return fb_cta;
    }
}
