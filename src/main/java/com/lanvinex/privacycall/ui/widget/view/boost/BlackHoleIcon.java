/*
 * Shows up to six app icons in an inflated layout, each inside its own container, and plays one
 * shared animation on all six containers as soon as the view is built. Icons come from the
 * BoostItem list passed to the constructor and fill the first slots in list order. Slots past the
 * end of the list keep whatever image the layout gives them. On detach, the shared animation is
 * cancelled and cleared from every container.
 */
package com.lanvinex.privacycall.ui.widget.view.boost;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.taskclean.BoostItem;

import java.util.ArrayList;

public class BlackHoleIcon extends LinearLayout {

    /**
     * The containers are what get animated; the matching iv_ fields receive the icon images.
     */
    public RelativeLayout icon1, icon2, icon3, icon4, icon5, icon6;
    public ImageView      iv_icon1,iv_icon2,iv_icon3,iv_icon4,iv_icon5,iv_icon6;
    /**
     * A single Animation instance is started on all six containers, so cancelling it once in
     * onDetachedFromWindow affects every container.
     */
    public Animation      boostAnim;
    public ArrayList<BoostItem> list;

    public BlackHoleIcon(Context context, ArrayList<BoostItem> boostItems) {
        super(context);
        // The list must be set before initLayout runs, because initLayout reads its size.
        this.list = boostItems;
        initLayout(context);

    }

    public void initLayout(Context context) {
        inflate(context, R.layout.view_boost_icon, this);

        icon1 = (RelativeLayout) findViewById(R.id.icon1);
        icon2 = (RelativeLayout) findViewById(R.id.icon2);
        icon3 = (RelativeLayout) findViewById(R.id.icon3);
        icon4 = (RelativeLayout) findViewById(R.id.icon4);
        icon5 = (RelativeLayout) findViewById(R.id.icon5);
        icon6 = (RelativeLayout) findViewById(R.id.icon6);

        iv_icon1 = (ImageView) findViewById(R.id.iv_icon1);
        iv_icon2 = (ImageView) findViewById(R.id.iv_icon2);
        iv_icon3 = (ImageView) findViewById(R.id.iv_icon3);
        iv_icon4 = (ImageView) findViewById(R.id.iv_icon4);
        iv_icon5 = (ImageView) findViewById(R.id.iv_icon5);
        iv_icon6 = (ImageView) findViewById(R.id.iv_icon6);

        boostAnim = AnimationUtils.loadAnimation(context, R.anim.shortcut_anim);
        // Fill-after keeps the containers in their end state after the animation finishes.
        boostAnim.setFillAfter(true);

        icon6.startAnimation(boostAnim);
        icon5.startAnimation(boostAnim);
        icon4.startAnimation(boostAnim);
        icon3.startAnimation(boostAnim);
        icon2.startAnimation(boostAnim);
        icon1.startAnimation(boostAnim);

        // Each branch fills slots 1 to n for a list of n items, so a list of 3 sets iv_icon1 to
        // iv_icon3. A list of 6 or more fills all six slots and ignores the rest. An empty list
        // sets no image, and a null list throws at size().
        if(list.size() == 1){
            iv_icon1.setImageDrawable(list.get(0).icon);
        }else if(list.size() == 2){
            iv_icon1.setImageDrawable(list.get(0).icon);
            iv_icon2.setImageDrawable(list.get(1).icon);
        }else if(list.size() == 3){
            iv_icon1.setImageDrawable(list.get(0).icon);
            iv_icon2.setImageDrawable(list.get(1).icon);
            iv_icon3.setImageDrawable(list.get(2).icon);
        }else if(list.size() == 4){
            iv_icon1.setImageDrawable(list.get(0).icon);
            iv_icon2.setImageDrawable(list.get(1).icon);
            iv_icon3.setImageDrawable(list.get(2).icon);
            iv_icon4.setImageDrawable(list.get(3).icon);
        }else if(list.size() == 5){
            iv_icon1.setImageDrawable(list.get(0).icon);
            iv_icon2.setImageDrawable(list.get(1).icon);
            iv_icon3.setImageDrawable(list.get(2).icon);
            iv_icon4.setImageDrawable(list.get(3).icon);
            iv_icon5.setImageDrawable(list.get(4).icon);
        }else if(list.size() >= 6){
            iv_icon1.setImageDrawable(list.get(0).icon);
            iv_icon2.setImageDrawable(list.get(1).icon);
            iv_icon3.setImageDrawable(list.get(2).icon);
            iv_icon4.setImageDrawable(list.get(3).icon);
            iv_icon5.setImageDrawable(list.get(4).icon);
            iv_icon6.setImageDrawable(list.get(5).icon);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        boostAnim.cancel();

        // clearAnimation detaches the already-cancelled animation from each container.
        icon6.clearAnimation();
        icon5.clearAnimation();
        icon4.clearAnimation();
        icon3.clearAnimation();
        icon2.clearAnimation();
        icon1.clearAnimation();
    }
}
