/*
 * Builds the guide-screen ad view for a Mobvista Campaign from mobvi_guide_ads_view. The large
 * media image and the icon are each loaded through Fresco from the campaign's URLs. The name,
 * description and call-to-action text are taken from the campaign. Callers get the root from
 * getMobviView, and the media view and install button from getMediaView and getInstallBtn.
 */
package com.lanvinex.privacycall.ui.ads;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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

public class MvGuideAdsView {
    private Context context;
    private Campaign campaign;
    private View mobviView;
    private SimpleDraweeView media;
    private SimpleDraweeView fb_icon;
    private Button fb_cta;
    private TextView fb_title;
    private TextView description;

    public MvGuideAdsView(Context context, Campaign campaign) {
        this.context = context;
        this.campaign = campaign;
        // The layout is built immediately, so campaign must be non-null and provide both image and
        // icon URLs.
        initLayot();
    }

    public View getMobviView() {
        return mobviView;
    }

    private void initLayot() {
        mobviView = LayoutInflater.from(context).inflate(R.layout.mobvi_guide_ads_view, null);
        media = (SimpleDraweeView) mobviView.findViewById(R.id.media);
        fb_icon = (SimpleDraweeView) mobviView.findViewById(R.id.icon);
        fb_title = (TextView) mobviView.findViewById(R.id.title);
        fb_cta = (Button) mobviView.findViewById(R.id.btn_cta);
        description = (TextView) mobviView.findViewById(R.id.description);

        // The media image is decoded at the popup width by the boost dialog's media height, both
        // read from resources and truncated to int, which saves memory for large source images.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(campaign.getImageUrl()))
                .setRequestPriority(Priority.HIGH)
                .setResizeOptions(new ResizeOptions((int)context.getResources().getDimension(R.dimen.popup_adview_width),
                        (int)context.getResources().getDimension(R.dimen.view_ad_boost_dlg_media_view_height)))
                .build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // Passing the view's current controller lets Fresco reuse it. Animations are left off, so
        // animated images do not play automatically.
        DraweeController controller = builder
                .setAutoPlayAnimations(false)
                .setOldController(media.getController())
                .setImageRequest(imageRequest)
                .build();
        media.setController (controller);

        // The icon uses the same dimension for width and height, so it is decoded as a square. For
        // example, a 48.5px size gives a 48 by 48 decode.
        ImageRequest iconRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(campaign.getIconUrl()))
                .setRequestPriority(Priority.HIGH)
                .setResizeOptions(new ResizeOptions((int)context.getResources().getDimension(R.dimen.view_ad_boost_dlg_icon_size),
                        (int)context.getResources().getDimension(R.dimen.view_ad_boost_dlg_icon_size)))
                .build();
        PipelineDraweeControllerBuilder iconBuilder = Fresco.newDraweeControllerBuilder();
        // The icon gets its own controller built from a separate builder, so its request is
        // independent of the media image.
        DraweeController iconController = iconBuilder
                .setAutoPlayAnimations(false)
                .setOldController(fb_icon.getController())
                .setImageRequest(iconRequest)
                .build();
        fb_icon.setController(iconController);

        // The fields prefixed fb_ hold Mobvista campaign data here: the app name, the description
        // and the ad's call-to-action text.
        fb_title.setText(campaign.getAppName());
        description.setText(campaign.getAppDesc());
        fb_cta.setText(campaign.getAdCall());

    }

    /**
     * The media view is exposed so the caller can attach it to the ad SDK or react to taps.
     */
    public SimpleDraweeView getMediaView() {
        return media;
    }

    /**
     * Returns the call-to-action button, which this class fills with text but does not give a
     * click handler.
     */
    public Button getInstallBtn() {
        return fb_cta;
    }
}
