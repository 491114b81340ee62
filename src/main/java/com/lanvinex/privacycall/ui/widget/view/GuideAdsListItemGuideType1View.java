package com.lanvinex.privacycall.ui.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvinex.privacycall.R;

/**
 * Text guide entry: title, subtitle and a button.
 */
public class GuideAdsListItemGuideType1View extends GuideAdsListItemGuideBaseView {

    private TextView title;
    private TextView subtitle;
    private TextView btn;

    public GuideAdsListItemGuideType1View(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_guide_ads_item_type1, this, true);
        title = (TextView) findViewById(R.id.title);
        subtitle = (TextView) findViewById(R.id.subtitle);
        btn = (TextView) findViewById(R.id.btn);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startGuide();
            }
        });
    }

    @Override
    protected void updateView() {
        title.setText(data.title);
        subtitle.setText(data.subtitle);
        subtitle.setVisibility(TextUtils.isEmpty(data.subtitle) ? GONE : VISIBLE);
        btn.setText(data.btn);
        btn.setVisibility(TextUtils.isEmpty(data.btn) ? GONE : VISIBLE);
    }
}
