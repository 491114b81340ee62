/*
 * Shows a full-screen, transparent-background dialog with a pattern-lock guide message whose
 * wording depends on the device language. The constructor builds the layout once, binding the
 * views and filling the text. Tapping outside the dialog does not close it, and the back key is
 * swallowed, so the OK button is the only way out; it notifies the caller's listener and then
 * dismisses.
 */
package com.lanvinex.privacycall.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;

import java.util.Locale;

public class PatternModeGuidePopup extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
  Context mContext;
  protected View.OnClickListener listener_click = null;
  @BindView(R.id.txt_exp) TextView txt_exp;
  @BindView(R.id.btn_ok) public Button btn_ok;
  Unbinder unbinder;

  public PatternModeGuidePopup(Context context, View.OnClickListener listener) {
    // Cancelable is passed as true, but the empty onBackPressed override below means back never
    // cancels.
    super(context, true, (DialogInterface.OnCancelListener) null);
    mContext = context;
    listener_click = listener;
    setCanceledOnTouchOutside(false);

    initLayout(R.layout.view_pattern_mode_guide_popup);
  }

  protected void initLayout(int resLayout) {
    // Window features must be requested before setContentView, or the framework throws; the
    // binding must come after it so the views exist.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(resLayout);
    unbinder = ButterKnife.bind(this);
    if (btn_ok != null) btn_ok.setOnClickListener(this);
    setMessage();
  }

  public void setMessage() {
    if (txt_exp != null) {
      Locale locale = Locale.getDefault();
      String localeStr = "en";
      if (locale != null) {
        localeStr = locale.getLanguage();
        if (localeStr == null) localeStr = "en";
      }

      // Only English and Korean get the HTML-formatted caution string; any other language, such as
      // "ja", gets the plain fallback message.
      if ("en".equals(localeStr) || "ko".equals(localeStr)) {
        txt_exp.setText(Html.fromHtml(mContext.getResources().getString(R.string.pattern_lock_cuation)));
      } else {
        txt_exp.setText(R.string.fakecall_call_pattern_popup_message);
      }
    }
  }

  /**
   * Intentionally empty so the back key cannot dismiss the guide.
   */
  @Override public void onBackPressed() {

  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_ok:
        // The caller always receives btn_ok, which here is the same view that was clicked.
        if (listener_click != null) listener_click.onClick(btn_ok);
        dismiss();
        break;
    }
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    if (unbinder != null) unbinder.unbind();
  }
}
