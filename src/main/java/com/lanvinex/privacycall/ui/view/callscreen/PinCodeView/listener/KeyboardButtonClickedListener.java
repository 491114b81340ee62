/*
 * Callbacks for keypad events: a chosen key, and the end of a ripple animation.
 */
package com.lanvinex.privacycall.ui.view.callscreen.PinCodeView.listener;

import com.lanvinex.privacycall.ui.view.callscreen.PinCodeView.enums.KeyboardButtonEnum;

/**
 * Listener that is notified when touched
 */
public interface KeyboardButtonClickedListener {
	void onRippleAnimationEnd();
	void onKeyboardClick(KeyboardButtonEnum keyboardButtonEnum);
}
