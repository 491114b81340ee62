/*
 * Shows a guide dialog whose HTML string resource is rendered into a text view. One button starts
 * SettingAppLockActivity with a request to scroll to its intruder menu, and a click handler on
 * another view closes the dialog and forwards the click to an optional listener. Each call to
 * dismiss writes false to the prefs_once_intruder_guide preference.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.applocksetting.settings.SettingAppLockActivity;
import com.lanvinex.privacycall.utils.preference.EtcPrefs;

public class IntruderGuideDialog extends Dialog {

    public Context context;
    @BindView(R.id.intruder_guide_comment) public TextView intruderGuideComment;

    public IntruderGuideDialog(Context context) {
        super(context, R.style.popup_dailog);
        this.context = context;
        setContentView(R.layout.view_intruder_guide_popup);
        ButterKnife.bind(this);

        intruderGuideComment.setText(Html.fromHtml(context.getString(R.string.intruder_guide_popup_comment)));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Because this write sits in dismiss after the super call, it happens on both click paths,
        // which both end in dismiss.
        EtcPrefs.getInstance().putBoolean("prefs_once_intruder_guide", false);
    }

    @OnClick(2131296506)
    public void onClickClose(View v) {
        dismiss();
        // The listener runs after dismiss, so it sees the dialog already closed and the preference
        // already written; with no listener set, the click only closes the dialog.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    @OnClick(R.id.btn_open_setting)
    public void onClickSetting() {
        Intent intent = new Intent(context, SettingAppLockActivity.class);
        intent.putExtra("scroll_intruder_menu", true);
        // SINGLE_TOP together with CLEAR_TOP reuses an existing SettingAppLockActivity in the task
        // and clears the activities above it. The scroll extra then arrives through onNewIntent
        // instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);

        dismiss();
    }

    public View.OnClickListener listener;
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
