/*
 * A callback contract for reporting a pressed keyboard button and the end of a ripple animation.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.listener;

import com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.enums.KeyboardButtonEnum;

public interface KeyboardButtonClickedListener {

    void onRippleAnimationEnd();
    void onKeyboardClick(KeyboardButtonEnum keyboard_button);
}
