/*
 * Builds the info panel shown over a fake-call screen. The constructor inflates the layout, binds
 * its child views, and sets their visibility once, from the navigation-bar check and the call type
 * passed in. The caller gets the inflated root through getView. When the panel is discarded, the
 * caller must call releaseResourse once; it clears the bound fields and the view's references.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

public class FakeCallInfoView implements CallScene {

    private static final String TAG = FakeCallInfoView.class.getSimpleName();

    @BindView(R.id.view_gap)
    View view_gap;

    @BindView(R.id.layer_end_call_btn_info)
    RelativeLayout layer_end_call_btn_info;

    @BindView(R.id.layer_call_info)
    RelativeLayout layer_call_info;

    @BindView(R.id.layer_call_end)
    View layer_call_end;

    @BindView(R.id.close)
    ImageButton btn_close;

    /**
     * Read only inside init; the constructor stores it before calling init, so the branch below
     * sees the caller's value.
     */
    private int fakeCallType = 0;

    private Unbinder unbinder;

    private Context mContext;
    private View view;

    public FakeCallInfoView(Context context, int fakeCallType, View.OnClickListener closeListener) {
        mContext = context;
        this.fakeCallType = fakeCallType;
        init(closeListener);
    }

    /**
     * Call at most once: a second call reaches the binding's unbind with its target already
     * cleared, and that throws IllegalStateException.
     */
    @Override
    public void releaseResourse() {
        unbinder.unbind();
        ViewUnbindHelper.unbindReferences(view);
    }

    @Override
    public View getView() {
        return view;
    }

    public void init(View.OnClickListener closeListener) {
        view = View.inflate(mContext, R.layout.view_fakecall_info, null);
        unbinder = ButterKnife.bind(this, view);

        btn_close.setOnClickListener(closeListener);

        if (Utils.isNavigationBarAvailable()) {
            view_gap.setVisibility(View.GONE);
        } else {
            view_gap.setVisibility(View.VISIBLE);
        }

        // The end-call button info layer is hidden in every branch; only type 1 also hides the
        // call-info layer.
        if (fakeCallType == 2) {
            layer_end_call_btn_info.setVisibility(View.GONE);
            layer_call_info.setVisibility(View.VISIBLE);
        } else if (fakeCallType == 1) {
            layer_end_call_btn_info.setVisibility(View.GONE);
            layer_call_info.setVisibility(View.GONE);
        } else {
            layer_end_call_btn_info.setVisibility(View.GONE);
            layer_call_info.setVisibility(View.VISIBLE);
        }
    }
}
