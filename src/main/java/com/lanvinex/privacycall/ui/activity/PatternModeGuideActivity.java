/*
 * Shows a pattern-mode guide popup whose explanation text depends on the device language. The OK
 * button closes it. For English and Korean, the text is rendered from an HTML-formatted string
 * resource. Every other language gets a plain string resource.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;

import java.util.Locale;

public class PatternModeGuideActivity extends BaseActivity {
    @BindView(R.id.txt_exp)                             TextView     txt_exp;
    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pattern_mode_guide_popup);
        setMessage();

    }

    @Override
    protected void clearMemory() {

    }

    @OnClick(R.id.btn_ok)
    public void onClickedOk(View v) {
        finish();
    }

    /**
     * Falls back to "en" when the default locale or its language is null. For example, a "ko"
     * locale gets the HTML text, while "fr" gets the plain message.
     */
    public void setMessage() {
        // Skips everything if the view field is not bound.
        if(txt_exp != null) {
            Locale locale = Locale.getDefault();
            String language = "en";
            if (locale != null) {
                language = locale.getLanguage();
                if (language == null)
                    language = "en";
            }
            if (language.equals("en") || language.equals("ko")) {
                txt_exp.setText(Html.fromHtml(getResources().getString(R.string.pattern_lock_cuation)));
            } else {

                txt_exp.setText(R.string.fakecall_call_pattern_popup_message);
            }
        }

    }
}
