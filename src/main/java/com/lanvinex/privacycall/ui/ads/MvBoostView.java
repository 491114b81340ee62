/*
 * Builds one ad card from a Campaign: the constructor inflates the layout, loads the campaign's
 * main image and icon through Fresco, fills in the title, description and call-to-action text, and
 * hooks the close button to the listener. All of this happens once, in the constructor, so a card
 * shows a single campaign and is never refreshed. Callers take the finished root from getMobviView
 * and reach the media view and action button through their getters.
 */
package com.lanvinex.privacycall.ui.ads;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mobvista.msdk.out.Campaign;

public class MvBoostView {

    private Context context = null;
    private Campaign campaign = null;

    private View mobviView;
    private SimpleDraweeView media;
    private SimpleDraweeView fb_icon;
    private ImageView fb_close;
    private TextView fb_title;
    private Button fb_cta;
    private TextView description;

    /**
     * May be null; the close click checks it before calling onClose.
     */
    private AdsListener adsListener = null;

    /**
     * The fields are assigned before initLayot runs because it reads context and campaign straight
     * away.
     */
    public MvBoostView(Context context, Campaign campaign, AdsListener adsListener)
    {
        this.context = context;
        this.campaign = campaign;
        this.adsListener = adsListener;

        initLayot();
    }

    public View getMobviView()
    {
        return mobviView;
    }

    private void initLayot()
    {
        // Inflated with no parent, so the root gets its layout params only when a caller adds it
        // to a container.
        mobviView = LayoutInflater.from(context).inflate(R.layout.mobvi_boost_ad_view, null);
        media = (SimpleDraweeView) mobviView.findViewById(R.id.media);
        fb_icon = (SimpleDraweeView) mobviView.findViewById(R.id.icon);
        fb_close = (ImageView) mobviView.findViewById(R.id.btn_close);
        fb_title = (TextView) mobviView.findViewById(R.id.title);
        fb_cta = (Button) mobviView.findViewById(R.id.btn_cta);
        description = (TextView)mobviView.findViewById(R.id.description);

        // The resize options ask Fresco to decode near the popup's width and media height instead
        // of at full size. getDimension returns pixels as a float and the cast drops the fraction,
        // so 312.75 becomes 312.
        ImageRequest imageRequest =
        ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(campaign.getImageUrl()))
            .setRequestPriority(Priority.HIGH)
            .setResizeOptions(new ResizeOptions((int)context.getResources().getDimension(R.dimen.popup_adview_width), (int)context.getResources().getDimension(R.dimen.view_ad_boost_dlg_media_view_height)))
            .build();

        // Animated images stay on their first frame, and passing the old controller lets Fresco
        // reuse it instead of building a new one.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false).setOldController(media.getController());
        DraweeController controller = builder.setImageRequest(imageRequest).build();
        media.setController(controller);

        // The icon is decoded to a square, using the same dimension for width and height.
        ImageRequest iconRequest =
        ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(campaign.getIconUrl()))
            .setRequestPriority(Priority.HIGH)
            .setResizeOptions(new ResizeOptions((int)context.getResources().getDimension(R.dimen.view_ad_boost_dlg_icon_size), (int)context.getResources().getDimension(R.dimen.view_ad_boost_dlg_icon_size)))
            .build();

        PipelineDraweeControllerBuilder iconBuilder = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false).setOldController(fb_icon.getController());
        DraweeController iconController = iconBuilder.setImageRequest(iconRequest).build();
        fb_icon.setController(iconController);

        fb_title.setText(campaign.getAppName());
        description.setText(campaign.getAppDesc());
        fb_cta.setText(campaign.getAdCall());

        fb_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adsListener != null){
                    adsListener.onClose(2);
                }
            }
        });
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
