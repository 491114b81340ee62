/*
 * Gives empty bodies for every start, end, cancel, repeat, pause and resume callback of both
 * listener interfaces, so a subclass overrides only the events it needs.
 */
package com.lanvinex.action_bar.Animation;

public abstract class AnimatorListenerAdapter10 implements Animator10.AnimatorListener,
		Animator10.AnimatorPauseListener {
	@Override
	public void onAnimationPause(Animator10 animation) {
	}

	@Override
	public void onAnimationResume(Animator10 animation) {
	}
	
	public void onAnimationCancel(Animator10 animation) {}
	public void onAnimationEnd(Animator10 animation) {}
	public void onAnimationRepeat(Animator10 animation) {}
	public void onAnimationStart(Animator10 animation) {}
}
