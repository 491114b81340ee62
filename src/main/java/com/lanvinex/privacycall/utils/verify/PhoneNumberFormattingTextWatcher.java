package com.lanvinex.privacycall.utils.verify;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import com.lanvinex.privacycall.utils.LogUtils;
import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.lang.reflect.Field;

@SuppressLint("NewApi")
public class PhoneNumberFormattingTextWatcher implements TextWatcher {

    private android.telephony.PhoneNumberFormattingTextWatcher mDelegate;

    public PhoneNumberFormattingTextWatcher(String countryCode) {
        if (isApi21AndLater()) { // Lollipop
            mDelegate = new android.telephony.PhoneNumberFormattingTextWatcher(countryCode);
        } else {
            try {
                mDelegate = new android.telephony.PhoneNumberFormattingTextWatcher();

                // Swap the platform watcher's formatter for one bound to the requested country
                AsYouTypeFormatter mFormatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode);

                Field mFormatterField = getField(android.telephony.PhoneNumberFormattingTextWatcher.class, "mFormatter");

                setField(mDelegate, mFormatterField, mFormatter);
            } catch (Exception e) {
                LogUtils.v("DEBUG201", "PhoneNumberFormattingTextWatcher error : " + e.getMessage());
            }
        }
    }

    private static Field getField(Class clazz, String fieldName) {
        Field f = null;
        try {
            f = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) { }
        return f;
    }

    private static void setField(Object instance, Field field, Object value) {
        field.setAccessible(true);
        if (value != null) {
            try {
                field.set(instance, value);
            } catch (IllegalAccessException e) { }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mDelegate != null) {
            mDelegate.afterTextChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mDelegate != null) {
            mDelegate.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mDelegate != null) {
            mDelegate.onTextChanged(s, start, before, count);
        }
    }


    private static boolean isApi21AndLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
