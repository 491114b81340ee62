/*
 * Inflates the preview overlay for the call screen and binds its views. During init it places the
 * comment text according to the lite-mode setting and wires the caller's click listener to the
 * touch area. getView hands the root to the caller, which later calls releaseResourse to unbind
 * the fields and clear the view's references.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

public class PreviewView implements CallScene {

    private static final String TAG = PreviewView.class.getSimpleName();

    @BindView(R.id.touch_view)
    RelativeLayout touch_view;

    @BindView(R.id.tv_comments)
    TextView tv_comments;

    private Unbinder unbinder;

    private Context mContext;
    private View view;

    private View.OnClickListener clickListener;

    public PreviewView(Context context, View.OnClickListener clickListener) {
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
        view = View.inflate(mContext, R.layout.view_preview, null);
        unbinder = ButterKnife.bind(this, view);
        initLayout();
    }

    private void initLayout() {
        setLightModeLayout();

        // A null listener leaves the touch area untouched rather than clearing any handler it
        // already has.
        if(clickListener != null)
            touch_view.setOnClickListener(clickListener);
    }

    private void setLightModeLayout() {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tv_comments.getLayoutParams();

        // A view with no layout params yet gets full-width, wrap-content params, so the rule and
        // margins below still apply.
        if (param == null) {
            param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }

        int sideMargin = Utils.dp(30f);

        // In lite mode the text is pinned to the parent's bottom, 380dp up, with 30dp on each
        // side. Otherwise it keeps its default vertical anchor and is pushed 143dp down from the
        // top, with no bottom margin.
        if(Global.isCallScreenLiteMode()) {
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        param.setMargins(sideMargin, Utils.dp(Global.isCallScreenLiteMode() ? 0f : 143f), sideMargin, Utils.dp(Global.isCallScreenLiteMode() ? 380f : 0f));
        tv_comments.setLayoutParams(param);
    }
}
