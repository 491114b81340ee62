package com.lanvinex.privacycall.ui.widget.view.applock.intruder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvinex.privacycall.R;

/**
 * Card for an intruder capture: the photo as background, with the icon and name of the locked app
 * and the capture date.
 */
public class ShowIntruderPhotoView extends RelativeLayout {

    @BindView(R.id.capture_app_icon)
    SimpleDraweeView capture_app_icon;
    @BindView(R.id.capture_bg)
    ImageView capture_bg;
    @BindView(R.id.capture_app_name)
    TextView capture_app_name;
    @BindView(R.id.capture_app_date)
    TextView capture_app_date;
    @BindView(R.id.wrong_password_capture_layout)
    RelativeLayout wrong_password_capture_layout;

    public ShowIntruderPhotoView(Context context) {
        super(context);
        init(context);
    }

    public ShowIntruderPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShowIntruderPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_show_intruder_photo, this, true);
        ButterKnife.bind(this);
    }
}
