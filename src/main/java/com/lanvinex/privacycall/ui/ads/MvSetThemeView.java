/*
 * Builds a theme-screen ad card from a Campaign: the constructor inflates its layout, loads the
 * campaign image and icon through Fresco, and fills in the title, description and action text. It
 * has no close button and no listener; otherwise its steps match the boost card, including the
 * dimension resources used as decode sizes. Callers read the root, media view and action button
 * through the getters once construction returns.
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

public class MvSetThemeView {



    private Context context = null;
    private Campaign campaign = null;

    private View mobviView;
    private SimpleDraweeView media;
    private SimpleDraweeView fb_icon;
    private TextView fb_title;
    private Button fb_cta;
    private TextView description;

    /**
     * Stores the context and campaign first, since initLayot reads both at once; neither is
     * checked for null.
     */
    public MvSetThemeView(Context context, Campaign campaign)
    {
        this.context = context;
        this.campaign = campaign;

        initLayot();
    }

    public View getMobviView()
    {
        return mobviView;
    }

    private void initLayot()
    {
        // No parent is given to the inflater, so the root's layout params apply only once a caller
        // attaches the view.
        mobviView = LayoutInflater.from(context).inflate(R.layout.mobvi_set_theme_ad_view, null);
        media = (SimpleDraweeView) mobviView.findViewById(R.id.media);
        fb_icon = (SimpleDraweeView) mobviView.findViewById(R.id.icon);
        fb_title = (TextView) mobviView.findViewById(R.id.title);
        fb_cta = (Button) mobviView.findViewById(R.id.btn_cta);
        description = (TextView)mobviView.findViewById(R.id.description);

        // Decoding is capped near the popup width and the boost dialog's media height. The float
        // pixel sizes are truncated to int, so 200.6 becomes 200.
        ImageRequest imageRequest =
        ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(campaign.getImageUrl()))
            .setRequestPriority(Priority.HIGH)
            .setResizeOptions(new ResizeOptions((int)context.getResources().getDimension(R.dimen.popup_adview_width), (int)context.getResources().getDimension(R.dimen.view_ad_boost_dlg_media_view_height)))
            .build();

        // Animations stay paused, and the view's previous controller is handed over for reuse.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false).setOldController(media.getController());
        DraweeController controller = builder.setImageRequest(imageRequest).build();
        media.setController(controller);

        ImageRequest iconRequest =
        ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(campaign.getIconUrl()))
            .setRequestPriority(Priority.HIGH)
            .setResizeOptions(new ResizeOptions((int)context.getResources().getDimension(R.dimen.view_ad_boost_dlg_icon_size), (int)context.getResources().getDimension(R.dimen.view_ad_boost_dlg_icon_size)))
            .build();

        // Same setup for the icon, which is decoded to a square of the icon size.
        PipelineDraweeControllerBuilder iconBuilder = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false).setOldController(fb_icon.getController());
        DraweeController iconController = iconBuilder.setImageRequest(iconRequest).build();
        fb_icon.setController(iconController);

        // Texts are set as the campaign returns them, with no fallback for empty values.
        fb_title.setText(campaign.getAppName());
        description.setText(campaign.getAppDesc());
        fb_cta.setText(campaign.getAdCall());
    }

    public SimpleDraweeView getMediaView()
    {
        return media;
    }
    public Button getInstallBtn()
    {
        return fb_cta;
    }
}
