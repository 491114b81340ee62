package com.lanvinex.privacycall.ui.widget.dialog;

import android.content.Context;

import com.lanvinex.privacycall.ui.dialog.PatternModeGuidePopup;

/**
 * The pattern caution shown before a pattern is set: PatternModeGuidePopup's message and OK
 * button, with no click listener of its own. OK closes it.
 */
public class PatternCautionGuidePopup extends PatternModeGuidePopup {

    public PatternCautionGuidePopup(Context context) {
        super(context, null);
    }
}
