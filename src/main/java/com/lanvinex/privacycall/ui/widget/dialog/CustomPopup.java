/*
 * Builds a full-screen dialog with a transparent background from a layout, binds its title,
 * message, buttons and optional alert, phone-number and text-input views, and hides the optional
 * parts until a setter fills them. Each setter shows the view it fills. For the title, message and
 * buttons, the setter then calls onComponentChanged so a subclass can react. Taps on ok and cancel
 * go through this class's onClick, which dismisses first when auto-dismiss is on and then forwards
 * to the stored listener. Back press reads mCancelable rather than the platform flag, and
 * onDismiss releases the bindings.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;

public class CustomPopup extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Only onBackPressed reads this; the overridden setCancelable writes here instead of to the
     * platform dialog.
     */
    protected boolean mCancelable = true;
    /**
     * When true, any ok or cancel tap closes the dialog before its listener runs.
     */
    protected boolean mAutoDismiss = true;
    protected View.OnClickListener listenerOk;
    protected View.OnClickListener listenerCancel;
    Context mContext;
    /**
     * Client editor-action callback; the input's own handler dismisses the dialog whenever this
     * returns true.
     */
    private TextView.OnEditorActionListener listenerEditorAction;

    @Nullable
    @BindView(R.id.alert_layout)
    ViewGroup alertLayout;
    @Nullable
    @BindView(R.id.alert)
    TextView alert;
    @Nullable
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.ok)
    public Button ok;
    @BindView(R.id.cancel)
    public Button cancel;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    TextView message;

    /**
     * Looked up by id rather than bound, so a layout without an input section leaves these null
     * and the input setters do nothing.
     */
    ViewGroup inputLayout;
    public EditText editInput;
    ImageButton inputDelete;

    Unbinder unbinder;

    /**
     * Theme-based variant: back press does nothing until setCancelable(true) is called, and
     * outside touches never close the dialog.
     */
    public CustomPopup(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mCancelable = false;
        setCanceledOnTouchOutside(false);
        initLayout(R.layout.view_custom_popup);
    }

    public CustomPopup(Context context, boolean cancelable) {
        super(context, cancelable, (DialogInterface.OnCancelListener) null);
        mContext = context;
        mCancelable = cancelable;
        setCanceledOnTouchOutside(false);
        initLayout(R.layout.view_custom_popup);
    }

    /**
     * Custom-layout variant; unlike the other constructors it does not turn off
     * cancel-on-touch-outside, so that stays at the platform's setting.
     */
    public CustomPopup(Context context, boolean cancelable, int resLayout) {
        super(context, cancelable, (DialogInterface.OnCancelListener) null);
        mContext = context;
        mCancelable = cancelable;
        initLayout(resLayout);
    }

    /**
     * Defaults to cancelable, so back press dismisses.
     */
    public CustomPopup(Context context) {
        this(context, true);
    }

    protected void initLayout(int resLayout) {
        // The window feature must be requested before setContentView, and binding must follow it
        // because the views exist only once the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // A match-parent size with a transparent background lets the layout draw all visible
            // content over the whole window.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        setContentView(resLayout);
        unbinder = ButterKnife.bind(this);

        if (cancel != null)
            cancel.setOnClickListener(CustomPopup.this);

        if (ok != null)
            ok.setOnClickListener(CustomPopup.this);

        // Optional sections start hidden; each setter below reveals only the section it fills.
        message.setVisibility(View.GONE);
        if (number != null) number.setVisibility(View.GONE);
        if (alertLayout != null) alertLayout.setVisibility(View.GONE);

        inputLayout = (ViewGroup) findViewById(R.id.inputLayout);
        if (inputLayout != null) {
            inputLayout.setVisibility(View.GONE);

            // Any layout with an inputLayout is assumed to also contain input_edit, which is used
            // without a null check on the next line.
            editInput = (EditText) findViewById(R.id.input_edit);
            editInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // When the field gains focus, the soft keyboard is forced to stay visible for
                    // this window.
                    if (b) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            });
            editInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    if (listenerEditorAction != null && listenerEditorAction.onEditorAction(textView, i, keyEvent))
                        dismiss();
                    // Returns false even after dismissing, so the EditText still runs its default
                    // IME action handling.
                    return false;
                }
            });

            inputDelete = (ImageButton) findViewById(R.id.input_edit_delete);
            if (inputDelete != null)
                inputDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (editInput != null)
                            editInput.setText("");
                    }
                });
        }
    }

    /**
     * Does not call super, so the platform dialog's cancelable flag keeps the value set in the
     * constructor; only back-press handling changes.
     */
    @Override
    public void setCancelable(boolean cancel) {
        mCancelable = cancel;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        mAutoDismiss = autoDismiss;
    }

    public void setNegativeButton(int resId, View.OnClickListener listener) {
        if (cancel != null) {
            cancel.setText(resId);
            cancel.setVisibility(View.VISIBLE);
            listenerCancel = listener;
            onComponentChanged(cancel);
        }
    }

    /**
     * Passing null for both text and listener hides the button; a null text with a listener still
     * shows the button with empty text.
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        if(cancel != null) {
            if(text == null && listener == null) {
                cancel.setVisibility(View.GONE);
            } else {
                cancel.setText(text);
                cancel.setVisibility(View.VISIBLE);
                listenerCancel = listener;
                onComponentChanged(cancel);
            }
        }
    }

    public void setPositiveButton(int resId, View.OnClickListener listener) {
        if (ok != null) {
            ok.setText(resId);
            ok.setVisibility(View.VISIBLE);
            listenerOk = listener;
            onComponentChanged(ok);
        }
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        if (ok != null) {
            ok.setText(text);
            ok.setVisibility(View.VISIBLE);
            listenerOk = listener;
            onComponentChanged(ok);
        }
    }

    public void hidePositiveButton() {
        ok.setVisibility(View.GONE);
    }
    public void hideNegativeButton() { cancel.setVisibility(View.GONE); }

    /**
     * Only toggles the enabled state; a disabled ok button never reaches onClick.
     */
    public void setEnablePositiveButton(boolean set) {
        ok.setEnabled(set);
    }

    @Override
    public void setTitle(int resId) {
        if (title != null) {
            title.setText(resId);
            title.setVisibility(View.VISIBLE);
            onComponentChanged(title);
        }
    }

    public void setTitle(String title) {
        if (this.title != null) {
            this.title.setText(title);
            this.title.setVisibility(View.VISIBLE);
            onComponentChanged(this.title);
        }
    }

    public void setMessage(int resId) {
        if (message != null) {
            message.setText(resId);
            message.setVisibility(View.VISIBLE);
            onComponentChanged(message);
        }
    }

    public void setMessage(String str) {
        if (message != null) {
            message.setText(str);
            message.setVisibility(View.VISIBLE);
            onComponentChanged(message);
        }
    }

    public void setMessage(CharSequence str) {
        if (message != null) {
            message.setText(str);
            message.setVisibility(View.VISIBLE);
            onComponentChanged(message);
        }
    }

    /**
     * A null or empty number is ignored and leaves the field as it was, and no onComponentChanged
     * call is made.
     */
    public void setPhoneNumber(String number) {
        if (!TextUtils.isEmpty(number) && this.number != null) {
            this.number.setText(number);
            this.number.setVisibility(View.VISIBLE);
        }
    }

    public void setEditInputHint(String hint) {
        if (editInput != null) {
            editInput.setHint(hint);
            inputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * text must be non-null because its length places the caret at the end; for example, "Bob"
     * puts the caret at index 3 after the field takes focus.
     */
    public void setEditInputText(String text) {
        if (editInput != null) {
            inputLayout.setVisibility(View.VISIBLE);
            editInput.setText(text);
            editInput.requestFocus();
            editInput.setSelection(text.length());
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        listenerEditorAction = l;
    }

    // Hook for subclasses, called after a title, message or button is set
    protected void onComponentChanged(View viewContent) {

    }

    /**
     * Only alertLayout is checked, so any layout that has alert_layout must also contain the alert
     * text view.
     */
    public void setAlert(int resid) {
        if(alertLayout != null) {
            alert.setText(resid);
            alertLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setAlert(CharSequence charSequence) {
        if(alertLayout != null) {
            alert.setText(charSequence);
            // An empty or null sequence hides the alert section again, so this overload can also
            // clear it.
            alertLayout.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Closes with dismiss() instead of the default cancel path, so no cancel listener is notified;
     * nothing happens while mCancelable is false.
     */
    @Override
    public void onBackPressed() {
        if (mCancelable)
            dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so listeners run against a dialog that is already closing; use
        // setAutoDismiss(false) to keep it open on a tap. Each listener receives the bound button
        // field rather than v.
        if (mAutoDismiss)
            dismiss();

        switch (v.getId()) {
            case R.id.cancel:
                if (listenerCancel != null)
                    listenerCancel.onClick(cancel);
                break;
            case R.id.ok:
                if (listenerOk != null)
                    listenerOk.onClick(ok);
                break;
        }
    }

    /**
     * Releases the ButterKnife bindings made in initLayout when this object receives a dismiss
     * callback.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (unbinder != null)
            unbinder.unbind();
    }
}
