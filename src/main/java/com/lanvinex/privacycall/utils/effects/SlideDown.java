package com.lanvinex.privacycall.utils.effects;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideDown extends BaseEffects {

    @Override protected void setupAnimation(View view) {
        // Slides down 300 px into place while fading in; the fade takes 1.5× as long as the slide.
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "translationY", -300, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration*3/2));

    }
}
