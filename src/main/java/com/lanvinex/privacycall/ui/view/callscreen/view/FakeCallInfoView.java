/*
 * Builds a standalone call-info panel whose visible sections depend on a fake-call type, with a
 * close button wired to a caller's listener. The first constructor inflates the layout, binds
 * views and applies visibility through init. getView then hands the root to a container, and
 * releaseResourse unbinds the fields and clears view references.
 */
package com.lanvinex.privacycall.ui.view.callscreen.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

public class FakeCallInfoView implements CallScene {
    final private static String TAG = FakeCallInfoView.class.getSimpleName();

    private View view;

    @BindView(R.id.view_gap)
    View view_gap;
    @BindView(R.id.layer_end_call_btn_info)
    RelativeLayout layer_end_call_btn_info;
    @BindView(R.id.layer_call_info)
    LinearLayout layer_call_info;
    @BindView(R.id.layer_call_end)
    View layer_call_end;

    @BindView(R.id.close)
    ImageButton btn_close;
    /**
     * Type 2 shows the end-call button info, type 1 hides both info sections, and any other value
     * shows the call info.
     */
    private int fakeCallType = 0;

    private Context mContext;

    private Unbinder unbinder;

    public FakeCallInfoView(Context context, int type, View.OnClickListener listener) {
        super();
        mContext = context;
        fakeCallType = type;
        init(listener);
    }


    public FakeCallInfoView(Context context, boolean bCallEndEnable, boolean bEndCallInfoEnable, View.OnClickListener listener) {
        super();
        mContext = context;
    }


    /**
     * The unbinder is called without a null check, so this relies on init having run first.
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


    /**
     * The layout is inflated with no parent, so the caller must attach the view returned by
     * getView.
     */
    public void init(View.OnClickListener listener) {
        //팝업 생성
        view = View.inflate(mContext, R.layout.view_fakecall_info, null);
        unbinder = ButterKnife.bind(this, view);
        btn_close.setOnClickListener(listener);

        // The gap view is shown only when no navigation bar is reported, and hidden otherwise.
        if (Utils.isNavigationBarAvailable()) {
            view_gap.setVisibility(View.GONE);
        } else {
            view_gap.setVisibility(View.VISIBLE);
        }

        if(fakeCallType == 2) {
            layer_end_call_btn_info.setVisibility(View.VISIBLE);
            layer_call_info.setVisibility(View.GONE);
        }
        else if(fakeCallType == 1) {
            layer_end_call_btn_info.setVisibility(View.GONE);
            layer_call_info.setVisibility(View.GONE);
        }else {
            layer_end_call_btn_info.setVisibility(View.GONE);
            layer_call_info.setVisibility(View.VISIBLE);
        }

    }
}
