/*
 * Feeds a ViewPager exactly two image pages, both built from view_setting_unknown_set; position 0
 * shows the unknown_on drawable and position 1 shows unknown_off. As in GuidePagerAdapter, the
 * page view itself is the key object: added in instantiateItem, matched by identity and removed in
 * destroyItem.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvinex.privacycall.R;

/**
 * Guide 화면 Adapter
 */
public class UnknwonCallerSettingGuidePagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    public UnknwonCallerSettingGuidePagerAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Fixed at two, so instantiateItem only sees positions 0 and 1, which is all its two-way
        // choice covers.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup pager, int position) {
        // Inflated without a parent because pager.addView attaches it below.
        View mainView = mInflater.inflate(R.layout.view_setting_unknown_set, null);
        ImageView img_guide_view = (ImageView) mainView.findViewById(R.id.img_guide_view);
        img_guide_view.setBackgroundResource(position == 0 ? R.drawable.unknown_on : R.drawable.unknown_off);

        pager.addView(mainView);
        return mainView;
    }

    @Override
    public void destroyItem(ViewGroup pager, int position, Object view) {
        pager.removeView((View) view);
    }
}
