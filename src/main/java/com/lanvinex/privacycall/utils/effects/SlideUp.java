/*
 * Slides a view up from 300 pixels below its place while fading it in over 1.5 times mDuration, so
 * the fade ends after the slide; for example, 600 against 400.
 */
package com.lanvinex.privacycall.utils.effects;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideUp extends BaseEffects {

    @Override protected void setupAnimation(View view) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "translationY", 300, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration*3/2));

    }
}
