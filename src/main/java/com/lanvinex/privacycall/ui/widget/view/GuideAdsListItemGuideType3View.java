package com.lanvinex.privacycall.ui.widget.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;

/**
 * Guide entry with a picture block above its title and button. The picture block is hidden when
 * the record has no image.
 */
public class GuideAdsListItemGuideType3View extends GuideAdsListItemGuideBaseView {

    @BindView(R.id.layer_img)
    RelativeLayout layer_img;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn)
    TextView btn;

    public GuideAdsListItemGuideType3View(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_guide_ads_item_type3, this, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void updateView() {
        if (TextUtils.isEmpty(data.imgUrl)) {
            layer_img.setVisibility(GONE);
        } else {
            layer_img.setVisibility(VISIBLE);
            img.setImageURI(Uri.parse(data.imgUrl));
        }
        title.setText(data.title);
        btn.setText(data.btn);
    }

    @OnClick(R.id.btn)
    public void btnClick() {
        startGuide();
    }
}
