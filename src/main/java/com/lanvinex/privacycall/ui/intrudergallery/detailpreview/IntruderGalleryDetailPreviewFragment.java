/*
 * Pages through intruder photos in a view pager, starting at the position stored under
 * "intruder_position" in the arguments. onViewCreated reads that position, and initLayout attaches
 * the adapter, jumps to the page and registers this fragment as the page listener. Each page
 * change then re-evaluates the arrow images against the size of Global.intruderList. Clicks on the
 * arrow containers move one page with a smooth scroll, bounded by the adapter's count.
 */
package com.lanvinex.privacycall.ui.intrudergallery.detailpreview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.intrudergallery.detailpreview.adapter.IntruderGalleryDetailPreviewAdapter;
import com.lanvinex.privacycall.ui.widget.ViewPager.SmartViewPager;

public class IntruderGalleryDetailPreviewFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    public static final String TAG = "IntruderGalleryDetailPreviewFragment";

    /**
     * A null bundle becomes an empty one, so getArguments is non-null later and onViewCreated
     * reads the default of -1.
     */
    public static IntruderGalleryDetailPreviewFragment newInstance(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }

        IntruderGalleryDetailPreviewFragment fragment = new IntruderGalleryDetailPreviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.pager)
    public SmartViewPager pager;
    @BindView(R.id.arrow_left_btn)
    public ImageView arrowLeftBtn;
    @BindView(R.id.arrow_left)
    public RelativeLayout arrowLeft;
    @BindView(R.id.arrow_right_btn)
    public ImageView arrowRightBtn;
    @BindView(R.id.arrow_right)
    public RelativeLayout arrowRight;
    public IntruderGalleryDetailPreviewAdapter adapter;
    public int clickPos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void clearMemory() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intruder_gallery_detail_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        clickPos = getArguments().getInt("intruder_position", -1);

        initLayout();
    }

    private void initLayout() {
        if (getView() != null) {
            pager = (SmartViewPager) getView().findViewById(R.id.pager);
            adapter = new IntruderGalleryDetailPreviewAdapter(PrivacyCall.getAppContext(), pager);
            pager.setAdapter(adapter);

            // Set pager item scroll duration
            pager.setScrollDurationFactor(0.8);

            // The jump happens before the listener is added, so onPageSelected does not fire for
            // the starting page, and the arrows are set by hand below instead.
            pager.setCurrentItem(clickPos, false);

            pager.addOnPageChangeListener(this);

            setVisibleArrow(clickPos);
        }
    }

    /**
     * Shows both arrows first, then hides those at the edges. With 5 intruders, position 0 hides
     * the left arrow, 4 hides the right and 2 shows both; with one intruder, position 0 hides
     * both.
     */
    private void setVisibleArrow(int position) {

        arrowLeftBtn.setVisibility(View.VISIBLE);
        arrowRightBtn.setVisibility(View.VISIBLE);

        if (position == 0) {
            arrowLeftBtn.setVisibility(View.INVISIBLE);
        }

        if (position == Global.intruderList.size() - 1) {
            arrowRightBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The pager calls this after each page change, including changes made by the arrow clicks,
     * which keeps the arrows in step with the visible page.
     */
    @Override
    public void onPageSelected(int position) {
        setVisibleArrow(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The click targets are the arrow containers, not the arrow images. A container stays
     * clickable while its image is hidden, so the bounds checks keep the pager within range; for
     * example, a left click on page 0 does nothing.
     */
    @OnClick({R.id.arrow_left, R.id.arrow_right})
    public void ONCLICK(View view) {
        int currentItem = -1;
        switch (view.getId()) {
            case R.id.arrow_left:
                currentItem = pager.getCurrentItem();
                if (currentItem > 0) {
                    pager.setCurrentItem(currentItem - 1, true);
                }
                break;
            case R.id.arrow_right:
                currentItem = pager.getCurrentItem();
                if (currentItem < adapter.getCount() - 1) {
                    pager.setCurrentItem(currentItem + 1, true);
                }
                break;
        }
    }
}
