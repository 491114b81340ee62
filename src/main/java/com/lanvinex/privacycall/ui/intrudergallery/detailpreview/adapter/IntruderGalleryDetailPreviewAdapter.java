/*
 * Shows the photos in the shared Global.intruderList as swipeable full-screen pages, one page per
 * list entry. For each position it inflates a page layout, builds a Fresco request for the photo
 * file and attaches the page to the pager given at construction. The list fragment fills
 * Global.intruderList just before it opens the preview, so the page count and the page contents
 * both come from that copy.
 */
package com.lanvinex.privacycall.ui.intrudergallery.detailpreview.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.ViewPager.SmartViewPager;
import com.lanvinex.privacycall.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class IntruderGalleryDetailPreviewAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater mInflater;
    public SmartViewPager pager;

    public IntruderGalleryDetailPreviewAdapter(Context context, SmartViewPager pager) {

        mInflater = LayoutInflater.from(context);
        this.pager = pager;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from the shared list, so it changes when the list fragment refills it
        // before opening the preview.
        return Global.intruderList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.setting_theme_detail_pager_inflate, null);
        final SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image);
        // Clears the image first, so the page never shows an earlier picture while the new request
        // loads.
        imageView.setImageURI(Uri.EMPTY);
        // Guards against the list having shrunk below this position; in that case the page comes
        // back with an empty image and is not added to the pager.
        if (Global.intruderList.size() > position) {
            String path = Global.intruderList.get(position).getPath();
            GenericDraweeHierarchy draweeHierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .build();

            // The photo path is a plain filesystem path, so it becomes a file URI. The decode size
            // is capped at the screen width and at the screen height minus the reserved bars. For
            // example, on a 1080x1920 screen with bar values 60, 168, 144 and 72 the cap is
            // 1080x1476, which keeps large photos from being decoded at full size.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + path))
                    .setRequestPriority(Priority.HIGH)
                    .setRotationOptions(RotationOptions.autoRotate())
                    .setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight() - (Utils.dp(20f) + Utils.getActionBarHeight() + Utils.getNavigationBarHeight() + Utils.getStatusBarHeight()))).build();

            // Passing the view's current controller lets Fresco reuse it instead of allocating a
            // new one for every page.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(false)
                    .setOldController(imageView.getController()).setImageRequest(request).build();

            imageView.setController(controller);
            imageView.setHierarchy(draweeHierarchy);

            // The page is attached to the pager passed to the constructor, not to the container
            // argument.
            pager.addView(view);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so
        // the pages pick up changes to the shared list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough here.
        return view == object;
    }
}
