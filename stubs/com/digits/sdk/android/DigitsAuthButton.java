// Stand-in for Digits' DigitsAuthButton (com.digits.sdk.android), which no registry here serves: a
// Button that starts the phone-number sign-in when tapped. No sign-in service is here, so a tap answers
// cancelled: the callback's failure() gets a DigitsException. Only a test's own call changes this:
// with verifiedPhoneNumber set, a tap signs in with that number (success()).
package com.digits.sdk.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class DigitsAuthButton extends Button implements View.OnClickListener {
    /** Error code passed with the cancelled sign-in. */
    private static final int ERROR_CANCELLED = -1;

    /** For a test: the number a tap signs in with; null (the default) answers cancelled. */
    public static String verifiedPhoneNumber;

    private AuthCallback callback;

    public DigitsAuthButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public DigitsAuthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public DigitsAuthButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null && verifiedPhoneNumber != null) {
            callback.success(new DigitsSession(1L, ""), verifiedPhoneNumber);
        } else if (callback != null) {
            callback.failure(new DigitsException("Phone number sign-in was cancelled", ERROR_CANCELLED));
        }
    }
}
