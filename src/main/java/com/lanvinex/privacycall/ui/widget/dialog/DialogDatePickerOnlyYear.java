package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * DatePickerDialog for choosing a birth year. setFixedTitle keeps one title, where the platform
 * dialog would retitle itself with the date on every change.
 */
public class DialogDatePickerOnlyYear extends DatePickerDialog {

    private CharSequence fixedTitle;

    public DialogDatePickerOnlyYear(Context context, int themeResId, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
    }

    public void setFixedTitle(CharSequence title) {
        fixedTitle = title;
        setTitle(title);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        super.onDateChanged(view, year, month, dayOfMonth);
        if (fixedTitle != null) {
            setTitle(fixedTitle);
        }
    }
}
