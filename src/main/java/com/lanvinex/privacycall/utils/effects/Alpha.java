/*
 * Fills the inherited animator set with one fade-in of the view from alpha 0 to 1 lasting
 * mDuration.
 */
package com.lanvinex.privacycall.utils.effects;

import android.animation.ObjectAnimator;
import android.view.View;

public class Alpha extends BaseEffects {
    @Override protected void setupAnimation(View view) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration));
    }
}
