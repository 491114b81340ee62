/*
 * Builds a preview scene whose whole touch area forwards clicks to a caller's listener. The
 * constructor inflates the layout and binds touch_view. getView returns the unattached root, and
 * releaseResourse unbinds and clears view references.
 */
package com.lanvinex.privacycall.ui.view.callscreen.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

public class PreviewView implements CallScene{
    private static final String TAG = PreviewView.class.getSimpleName();

    private View view;

    @BindView(R.id.touch_view)
    RelativeLayout touch_view;

    private Context mContext;
    private View.OnClickListener clickListener;
    private Unbinder unbinder;

    public PreviewView(Context context, View.OnClickListener clickListener) {
        super();
        mContext = context;
        this.clickListener = clickListener;
        init();
    }

    @Override
    public void releaseResourse() {
        // The null check lets release run even if binding never happened.
        if(unbinder != null)
            unbinder.unbind();
        ViewUnbindHelper.unbindReferences(view);
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Binding must come before initLayout, since initLayout reads touch_view.
     */
    public void init() {
        //팝업 생성
        view = View.inflate(mContext, R.layout.view_preview, null);
        unbinder = ButterKnife.bind(this, view);

        initLayout();
    }

    private void initLayout() {
        // With a null listener, the touch area is left without a click handler.
        if(clickListener != null)
            touch_view.setOnClickListener(clickListener);
    }

}
