package com.lanvinex.privacycall.ui.widget.view.callscreen.PinCodeView.enums;

/**
 * Pin keypad with dot values 0 to 9
 * Added to represent the click types 
 * that are added to the screen
 */
public enum KeyboardButtonEnum {
	BUTTON_NONE(-1),
	BUTTON_0(0),
	BUTTON_1(1),
	BUTTON_2(2),
	BUTTON_3(3),
	BUTTON_4(4),
	BUTTON_5(5),
	BUTTON_6(6),
	BUTTON_7(7),
	BUTTON_8(8),
	BUTTON_9(9),
	/**
	 * Clear uses 10 so it can never match a digit value.
	 */
	BUTTON_CLEAR(10);

	private int mButtonValue;

	KeyboardButtonEnum(int value) {
		mButtonValue = value;
	}

	public int getButtonValue() {
		return mButtonValue;
	}

	/**
	 * Linear search over all constants. Any value with no match, such as 11 or -5, returns
	 * BUTTON_NONE rather than null.
	 */
	public static KeyboardButtonEnum intToEnum(int val) {
		for (KeyboardButtonEnum kbe : values()) {
			if (kbe.getButtonValue() == val) {
				return kbe;
			}
		}
		return BUTTON_NONE;
	}
}
