package com.lanvinex.privacycall.ui.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvinex.privacycall.R;

/**
 * Image guide entry: the record's picture, its title and a button.
 */
public class GuideAdsListItemGuideType2View extends GuideAdsListItemGuideBaseView {

    private SimpleDraweeView img;
    private TextView title;
    private TextView btn;

    public GuideAdsListItemGuideType2View(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_guide_ads_item_type2, this, true);
        img = (SimpleDraweeView) findViewById(R.id.img);
        title = (TextView) findViewById(R.id.title);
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
        if (!TextUtils.isEmpty(data.imgUrl)) {
            img.setImageURI(data.imgUrl);
        }
        title.setText(data.title);
        btn.setText(data.btn);
        btn.setVisibility(TextUtils.isEmpty(data.btn) ? GONE : VISIBLE);
    }
}
