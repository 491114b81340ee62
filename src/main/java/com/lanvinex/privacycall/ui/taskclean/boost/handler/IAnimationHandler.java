/*
 * Lets the overlay start its animation and release it on detach.
 */
package com.lanvinex.privacycall.ui.taskclean.boost.handler;

public interface IAnimationHandler {
	public void startAnimation();
	public void detachedWindow();
}
