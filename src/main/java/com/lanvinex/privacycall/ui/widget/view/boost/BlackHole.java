/*
 * Shows an animated image inside a LinearLayout. The constructor inflates the layout, then loads
 * two linear animations and starts the scale-rotate one at once. A later call to endBlackHoleAnim
 * replaces it with the scale animation, and detaching from the window stops both. initLayout must
 * run before initBlackHoleStartAnim, because the latter animates the image that initLayout finds.
 */
package com.lanvinex.privacycall.ui.widget.view.boost;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvinex.privacycall.R;

public class BlackHole extends LinearLayout {

    public ImageView blackhole;

    public Animation blackHoleScaleRotate;
    public Animation blackHoleScale;

    public BlackHole(Context context) {
        super(context);

        initLayout(context);
        initBlackHoleStartAnim(context);
    }

    public void initLayout(Context context) {
        inflate(context, R.layout.view_float_blackhole, this);

        blackhole = (ImageView) findViewById(R.id.blackhole);
    }

    public void initBlackHoleStartAnim(Context context) {
        blackHoleScaleRotate = AnimationUtils.loadAnimation(context, R.anim.blackhole_scale_rotate);
        blackHoleScaleRotate.setInterpolator(new LinearInterpolator());
        // Fill-after keeps the image in its final animated state when the animation ends instead
        // of returning to its layout state.
        blackHoleScaleRotate.setFillAfter(true);

        blackHoleScale = AnimationUtils.loadAnimation(context, R.anim.blackhole_scale);
        blackHoleScale.setInterpolator(new LinearInterpolator());
        blackHoleScale.setFillAfter(true);

        blackhole.setVisibility(View.VISIBLE);
        blackhole.startAnimation(blackHoleScaleRotate);
    }

    public void endBlackHoleAnim() {
        blackhole.clearAnimation();
        blackhole.startAnimation(blackHoleScale);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Clearing the view and cancelling both animations covers either phase, whether detach
        // happens during the scale-rotate or during the ending scale.
        blackhole.clearAnimation();

        blackHoleScaleRotate.cancel();
        blackHoleScale.cancel();
    }
}
