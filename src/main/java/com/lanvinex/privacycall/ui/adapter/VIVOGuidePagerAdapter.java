/*
 * Pages through a fixed set of setup-guide layouts in a ViewPager. Each page is inflated when
 * needed from the layout array and given the shared click listener on one arrow. It is added to
 * the pager and returned as its own key. destroyItem removes it again, and isViewFromObject
 * compares by identity because the view is the key.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvinex.privacycall.R;

public class VIVOGuidePagerAdapter extends PagerAdapter {

    /**
     * VIVO 설정 가이드용 리소스 배열
     */
    public static final int [] VIVO_GUIDE_RES_ARRAY = {
            R.layout.view_vivo_guide_step_1,
            R.layout.view_vivo_guide_step_2,
    };

    private Context             mContext;
    private LayoutInflater      mInflater;
    private View.OnClickListener clickListener;


    public VIVOGuidePagerAdapter(Context ctx, View.OnClickListener clickListener){
        this.mContext = ctx;
        this.clickListener = clickListener;
        mInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }


    @Override
    public int getCount() {
        // The page count is the array length, so the pager shows two pages.
        return VIVO_GUIDE_RES_ARRAY.length;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup pager, int position) {
        // The page is inflated without a parent. The pager adds it a few lines below.
        View mainView = mInflater.inflate(VIVO_GUIDE_RES_ARRAY[position], null);

        // 첫 step은 오른쪽 화살표, 그 외 step은 왼쪽 화살표에 클릭 리스너 설정
        if (position == 0)  {
            View iv_arrow_right = mainView.findViewById(R.id.iv_arrow_right);
            // A page without that arrow is left without a listener instead of failing.
            if (iv_arrow_right != null) {
                iv_arrow_right.setOnClickListener(clickListener);
            }
        } else {
            View iv_arrow_left = mainView.findViewById(R.id.iv_arrow_left);
            if (iv_arrow_left != null) {
                iv_arrow_left.setOnClickListener(clickListener);
            }
        }

        pager.addView(mainView);

        // The view itself is returned as the page key, which isViewFromObject matches by
        // reference.
        return mainView;
    }

    @Override
    public void destroyItem(ViewGroup pager, int position, Object view) {
        pager.removeView((View)view);
    }

}
