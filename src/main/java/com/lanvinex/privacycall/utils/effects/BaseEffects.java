package com.lanvinex.privacycall.utils.effects;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * Base of the view effects. Each start builds a new AnimatorSet, lets the subclass fill it in
 * setupAnimation with animators of mDuration, attaches the listener if one was set, and starts it.
 * So one effect object can be started again, even from its own listener.
 */
public abstract class BaseEffects {

    private static final long DURATION = 1000;

    protected long mDuration = DURATION;

    private AnimatorSet mAnimatorSet;
    private Animator.AnimatorListener mAnimatorListener;

    protected abstract void setupAnimation(View view);

    public void start(View view) {
        mAnimatorSet = new AnimatorSet();
        setupAnimation(view);
        if (mAnimatorListener != null) {
            mAnimatorSet.addListener(mAnimatorListener);
        }
        mAnimatorSet.start();
    }

    public AnimatorSet getAnimatorSet() {
        return mAnimatorSet;
    }

    public BaseEffects setDuration(long duration) {
        this.mDuration = duration;
        return this;
    }

    public BaseEffects setAnimatorListener(Animator.AnimatorListener listener) {
        this.mAnimatorListener = listener;
        return this;
    }
}
