/*
 * Wraps the platform phone-number formatting watcher so that input is formatted for a chosen
 * country on every API level. On Lollipop and later the platform's country-ISO constructor is
 * used. On earlier releases the watcher is built with its default constructor, and
 * libphonenumber's as-you-type formatter for the given country is written into its private
 * "mFormatter" field by reflection. The three TextWatcher callbacks forward to that delegate and
 * do nothing if it was never created.
 */
package com.lanvinex.privacycall.verify;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import com.lanvinex.privacycall.utils.LogUtils;
import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.lang.reflect.Field;

/**
 * A TextWatcher, which added to an {@link EditText} or {@link TextView}, will
 * format the input as a phone number of the given country.
 */
@SuppressLint("NewApi")
public class PhoneNumberFormattingTextWatcher implements TextWatcher {
    /**
     * Null only if building the platform watcher threw on an older release; if just the reflection
     * step fails, the delegate keeps its default formatter.
     */
    private android.telephony.PhoneNumberFormattingTextWatcher mDelegate;

    public PhoneNumberFormattingTextWatcher(final String countryIso) {
        if(isApi21AndLater()){
            mDelegate = new android.telephony.PhoneNumberFormattingTextWatcher(countryIso);
        }else{
            try {
                // Older platform watchers have no country constructor, so the formatter is injected by reflection
                mDelegate = new android.telephony.PhoneNumberFormattingTextWatcher();
                final AsYouTypeFormatter mFormatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryIso);
                final Field formatterField = getField(android.telephony.PhoneNumberFormattingTextWatcher.class, "mFormatter");
                setField(mDelegate, formatterField,mFormatter);
            } catch (Exception e) {
                LogUtils.v("DEBUG201", "PhoneNumberFormattingTextWatcher error : " + e.getMessage());
            }
        }
    }


    /**
     * A missing field yields null rather than an exception; setField then throws on the null
     * field, and the constructor's catch logs that failure.
     */
    private static Field getField(Class clazz, final String fieldName) {
        Field field = null;
        try {
            field = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
        }
        return field;
    }

    /**
     * A null value leaves the field untouched, and an access failure is silently ignored.
     */
    private static void setField(Object target, final Field field, final Object value) {
        field.setAccessible(true);
        if (null != value) {
            try {
                field.set(target, value);
            } catch (IllegalAccessException e) {
            }
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
        if(null != mDelegate){
            mDelegate.afterTextChanged(s);
        }

    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        if(null != mDelegate){
            mDelegate.beforeTextChanged(s,start,count,after);
        }
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        if(null != mDelegate){
            mDelegate.onTextChanged(s,start,before,count);
        }
    }

    private static boolean isApi21AndLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
