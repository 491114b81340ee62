package com.lanvinex.action_bar.Animation;

/**
 * Base of the action bar's animators. It holds the listener types that AnimatorListenerAdapter10
 * fills in with empty callbacks.
 */
public abstract class Animator10 {

    /**
     * Start, end, cancel and repeat notifications of an animation.
     */
    public interface AnimatorListener {
        void onAnimationStart(Animator10 animation);

        void onAnimationEnd(Animator10 animation);

        void onAnimationCancel(Animator10 animation);

        void onAnimationRepeat(Animator10 animation);
    }

    /**
     * Pause and resume notifications of an animation.
     */
    public interface AnimatorPauseListener {
        void onAnimationPause(Animator10 animation);

        void onAnimationResume(Animator10 animation);
    }
}
