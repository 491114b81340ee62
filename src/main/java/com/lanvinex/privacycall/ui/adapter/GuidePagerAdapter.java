/*
 * Feeds a ViewPager one guide page per entry of the given list, building each page from the
 * view_app_guide layout and filling its background, title and explanation from three Constants
 * arrays indexed by that entry's ordinal. instantiateItem adds the inflated view to the pager and
 * returns that same view as the page key, so isViewFromObject matches by identity and destroyItem
 * removes exactly that view.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.constants.Constants;

import java.util.ArrayList;

/**
 * Guide 화면 Adapter
 */
public class GuidePagerAdapter extends PagerAdapter {
    private ArrayList<Constants.ENUM_LANVINEX_APP_GUIDE> guideLayoutArray = null;

    private Context mContext;
    private LayoutInflater mInflater;

    public GuidePagerAdapter(Context context, ArrayList<Constants.ENUM_LANVINEX_APP_GUIDE> data) {
        mContext = context;
        guideLayoutArray = data;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list is stored as passed in and never copied, so the page count follows that list
        // directly.
        return guideLayoutArray.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup pager, int position) {
        Constants.ENUM_LANVINEX_APP_GUIDE guideRes = guideLayoutArray.get(position);

        // Inflated without a parent because the view is attached explicitly by pager.addView
        // below.
        View mainView = mInflater.inflate(R.layout.view_app_guide, null);
        View img_bg = mainView.findViewById(R.id.img_bg);
        TextView text_title = (TextView) mainView.findViewById(R.id.text_title);
        TextView text_explain = (TextView) mainView.findViewById(R.id.text_explain);

        try {
            // The entry's ordinal picks the same slot in all three arrays; any exception from
            // these lookups is caught and ignored, so later fields keep whatever the layout
            // defines.
            img_bg.setBackgroundResource(Constants.LANVINEX_APP_GUIDE_BG_RES_ID[guideRes.ordinal()]);
            text_title.setText(Constants.LANVINEX_APP_GUIDE_TITLE_STRING[guideRes.ordinal()]);
            text_explain.setText(Constants.LANVINEX_APP_GUIDE_EXPLAIN_STRING[guideRes.ordinal()]);
        } catch (Exception e) {
        }

        pager.addView(mainView);
        return mainView;
    }

    @Override
    public void destroyItem(ViewGroup pager, int position, Object view) {
        pager.removeView((View) view);
    }
}
