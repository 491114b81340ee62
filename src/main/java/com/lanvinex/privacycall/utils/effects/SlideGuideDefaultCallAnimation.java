package com.lanvinex.privacycall.utils.effects;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.lanvinex.privacycall.utils.Utils;

/**
 * Slides the view sideways by 65dp, mirrored for right-to-left layouts.
 */
public class SlideGuideDefaultCallAnimation extends BaseEffects {

    @Override
    protected void setupAnimation(View target) {
        AnimatorSet animatorSet = getAnimatorSet();
        int rightDirection = Utils.isRTL() ? -1 : 1;

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "translationX",
                        new float[]{0.0f, Utils.dpToPx(65) * rightDirection}).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "alpha", new float[]{1.0f, 1.0f}).setDuration(mDuration * 3L / 2L)
        );
    }
}
