/*
 * Inflates the whisper tutorial overlay and binds its close button, wiring the caller's listener
 * to that button when one is given. getView returns the root; releaseResourse unbinds the field
 * and clears the view's references.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

public class WhisperTutorialView implements CallScene {

    private static final String TAG = WhisperTutorialView.class.getSimpleName();

    @BindView(R.id.close)
    ImageButton close;

    private Unbinder unbinder;

    private Context mContext;
    private View view;

    private View.OnClickListener clickListener;

    public WhisperTutorialView(Context context, View.OnClickListener clickListener) {
        mContext = context;
        this.clickListener = clickListener;
        init();
    }

    @Override
    public void releaseResourse() {
        if (unbinder != null)
            unbinder.unbind();
        ViewUnbindHelper.unbindReferences(view);
    }

    @Override
    public View getView() {
        return view;
    }

    public void init() {
        view = View.inflate(mContext, R.layout.view_whisper_tutorial, null);
        unbinder = ButterKnife.bind(this, view);
        initLayout();
    }

    private void initLayout() {
        // The listener is logged before wiring, so a missing one appears as null in the log; in
        // that case the close button gets no handler.
        LogUtils.v("DEBUG230", "previewClickListener :" + clickListener);
        if(clickListener != null)
            close.setOnClickListener(clickListener);
    }
}
