package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.ads.RewardVideoAdActivity;
import com.lanvinex.privacycall.ui.widget.ViewPager.SmartViewPager;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;

/**
 * Ad-free screen: the user's current points, two pages (ad-free for a term, unlimited ad-free)
 * with a dot per page, and the premium button that opens the purchase screen.
 */
public class RewardAdFreeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public static final String TAG = "RewardAdFreeActivity";

    private static final int[] PAGE_TEXT_IDS = {R.string.ad_free_term, R.string.ad_free_unlimit};

    @BindView(R.id.layer_cur_point) LinearLayout layer_cur_point;
    @BindView(R.id.tv_current_point) TextView tv_current_point;
    @BindView(R.id.layer_top) LinearLayout layer_top;
    @BindView(R.id.view_circle_1) ImageView view_circle_1;
    @BindView(R.id.view_circle_2) ImageView view_circle_2;
    @BindView(R.id.view_pager) SmartViewPager view_pager;
    @BindView(R.id.layer_premium) LinearLayout layer_premium;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_ad_free);
        setArrowToolbar();
        initLayout();
    }

    private void initLayout() {
        tv_current_point.setText(Utils.getNumberWithCommaToString((int) Global.getCurrentAppPoint()));

        view_pager.setAdapter(new AdFreePagerAdapter());
        view_pager.setScrollDurationFactor(0.8);
        view_pager.addOnPageChangeListener(this);
        updateCircles(0);

        layer_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RewardAdFreeActivity.this, RewardVideoAdActivity.class));
            }
        });
    }

    // Each dot is bound to its own handler: view_circle_1 runs onClickCircle1 and
    // view_circle_2 runs onClickCircle2.
    @OnClick(R.id.view_circle_1)
    public void onClickCircle1() {
        view_pager.setCurrentItem(0, true);
    }

    @OnClick(R.id.view_circle_2)
    public void onClickCircle2() {
        view_pager.setCurrentItem(1, true);
    }

    private void updateCircles(int position) {
        view_circle_1.setAlpha(position == 0 ? 1f : 0.3f);
        view_circle_2.setAlpha(position == 1 ? 1f : 0.3f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateCircles(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void clearMemory() {
        if (view_pager != null) {
            view_pager.removeOnPageChangeListener(this);
        }
    }

    private class AdFreePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return PAGE_TEXT_IDS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.view_reward_ad_free_page, container, false);
            ((TextView) page.findViewById(R.id.tv_title)).setText(getString(PAGE_TEXT_IDS[position], RemoteConfigHelper.getInstance().getAdfreeTerm() + ""));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
