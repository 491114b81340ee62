/*
 * A FrameLayout that inflates the fake incoming-call layout into itself. Each touch event that
 * reaches the call button area posts a FakeIncommingCallResult on the shared RxBus.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.model.eventbus.FakeIncommingCallResult;
import com.lanvinex.privacycall.utils.event.RxBusProvider;

public class FakeCallIncommingScreen extends FrameLayout {

    public FakeCallIncommingScreen(Context context) {
        super(context);
        initLayout();
    }

    public FakeCallIncommingScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public FakeCallIncommingScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * Each constructor ends here. The layout is inflated with no parent and attached by addView
     * afterwards. bind takes v as its source because the button id is looked up inside v.
     */
    public void initLayout() {
        View v = View.inflate(getContext(), R.layout.view_fake_incomming_call, null);
        ButterKnife.bind(this, v);
        addView(v);
    }

    @OnTouch(R.id.fake_call_btn_layout)
    public boolean onClickCallButton() {
        RxBusProvider.getInstance().send(new FakeIncommingCallResult());
        return false;
    }
}
