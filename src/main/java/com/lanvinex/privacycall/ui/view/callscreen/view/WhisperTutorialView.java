/*
 * Builds a tutorial overlay whose close button forwards clicks to a caller's listener. The
 * constructor inflates the layout, binds the button and wires the listener. getView returns the
 * unattached root, and releaseResourse unbinds and clears view references.
 */
package com.lanvinex.privacycall.ui.view.callscreen.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

public class WhisperTutorialView implements CallScene{
    private static final String TAG = WhisperTutorialView.class.getSimpleName();

    private View view;

    @BindView(R.id.close)
    ImageButton close;

    private Context mContext;
    private View.OnClickListener clickListener;
    private Unbinder unbinder;

    public WhisperTutorialView(Context context, View.OnClickListener clickListener) {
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
     * The view is bound before initLayout because initLayout reads the close field.
     */
    public void init() {
        //팝업 생성
        view = View.inflate(mContext, R.layout.view_whisper_tutorial, null);
        unbinder = ButterKnife.bind(this, view);

        initLayout();
    }

    private void initLayout() {
        // The listener is logged, then attached to the close button only when it is non-null.
        LogUtils.v("DEBUG230", "previewClickListener :" + clickListener);
        if(clickListener != null)
            close.setOnClickListener(clickListener);
    }

}
