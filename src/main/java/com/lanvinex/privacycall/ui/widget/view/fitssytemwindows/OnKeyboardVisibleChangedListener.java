package com.lanvinex.privacycall.ui.widget.view.fitssytemwindows;

/**
 * Callback for keyboard show and hide; height is zero whenever visible is false.
 */
public interface OnKeyboardVisibleChangedListener {

    /**
     * @param visible whether the keyboard is visible
     * @param height if it's visible , it has keyboard height, if not visible, height is always zero
     */
    void onKeyboardVisibleChanged(boolean visible, int height);
}
