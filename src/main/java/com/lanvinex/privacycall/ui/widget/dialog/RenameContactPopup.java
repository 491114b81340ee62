/*
 * Presents a full-screen dialog with a transparent background for entering a contact name, with
 * ok, cancel and preview buttons and a text input that stays hidden until a hint or text is set.
 * All three buttons go through onClick, which runs the matching listener first and then dismisses
 * when auto-dismiss is on; preview never dismisses. getCurrentName reads the typed text and falls
 * back to the hint, so an untouched field yields the hint. Back press reads mCancelable, and
 * onDismiss releases the bindings.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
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

public class RenameContactPopup extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    protected boolean mCancelable = true;
    /**
     * When true, ok and cancel taps close the dialog after their listeners run; preview taps never
     * do.
     */
    protected boolean mAutoDismiss = true;
    protected View.OnClickListener listenerOk;
    protected View.OnClickListener listenerCancel;
    /**
     * Set through setPreviewButton; until then it is null and preview taps do nothing beyond the
     * early return.
     */
    protected View.OnClickListener listenerPreview;
    Context mContext;
    private TextView.OnEditorActionListener listenerEditorAction;
    @BindView(R.id.ok)
    public Button ok;
    @BindView(R.id.cancel)
    public Button cancel;
    @BindView(R.id.btn_preview)
    Button btn_preview;

    /**
     * Found by id after binding; if the layout lacks inputLayout, these stay null and the input
     * setters do nothing.
     */
    public ViewGroup inputLayout;
    public EditText editInput;
    public ImageButton inputDelete;

    private Unbinder unbinder;

    public RenameContactPopup(Context context, boolean cancelable) {
        super(context, cancelable, (DialogInterface.OnCancelListener) null);
        mContext = context;
        mCancelable = cancelable;
        // Outside touches never close this dialog; back press follows mCancelable.
        setCanceledOnTouchOutside(false);
        initLayout(R.layout.view_rename_contact_popup);
    }

    protected void initLayout(int resLayout) {
        // The untitled window is requested before setContentView, and binding follows it because
        // the bound views exist only after inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        setContentView(resLayout);
        unbinder = ButterKnife.bind(this);

        if (cancel != null)
            cancel.setOnClickListener(RenameContactPopup.this);

        if (ok != null)
            ok.setOnClickListener(RenameContactPopup.this);

        if (btn_preview != null)
            btn_preview.setOnClickListener(RenameContactPopup.this);

        inputLayout = (ViewGroup) findViewById(R.id.inputLayout);
        if (inputLayout != null) {
            // The input section starts hidden; setEditInputHint or setEditInputText reveals it.
            inputLayout.setVisibility(View.GONE);

            editInput = (EditText) findViewById(R.id.input_edit);
            editInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        // Forces the soft keyboard visible once the field gains focus.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            });
            editInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // If the client listener handles the action, the dialog closes; returning
                    // false still lets the EditText perform its default IME handling.
                    if (listenerEditorAction != null && listenerEditorAction.onEditorAction(textView, i, keyEvent))
                        dismiss();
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
     * Does not call super: only back-press handling reads mCancelable, while the platform flag
     * keeps the value passed to the constructor.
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
        }
    }

    /**
     * Null text and a null listener together hide the button; otherwise the button is shown, even
     * with null text.
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        if (cancel != null) {
            if (text == null && listener == null) {
                cancel.setVisibility(View.GONE);
            } else {
                cancel.setText(text);
                cancel.setVisibility(View.VISIBLE);
                listenerCancel = listener;
            }
        }
    }

    public void setPositiveButton(int resId, View.OnClickListener listener) {
        if (ok != null) {
            ok.setText(resId);
            ok.setVisibility(View.VISIBLE);
            listenerOk = listener;
        }
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        if (ok != null) {
            ok.setText(text);
            ok.setVisibility(View.VISIBLE);
            listenerOk = listener;
        }
    }

    /**
     * Only stores the listener; nothing here changes the preview button's text or visibility, so
     * those come from the layout.
     */
    public void setPreviewButton(View.OnClickListener listener) {
        if (btn_preview != null) {
            listenerPreview = listener;
        }
    }

    public void hidePositiveButton() {
        ok.setVisibility(View.GONE);
    }

    public void hideNegativeButton() {
        cancel.setVisibility(View.GONE);
    }

    public void setEnablePositiveButton(boolean set) {
        ok.setEnabled(set);
    }

    public void setEditInputHint(String hint) {
        if (editInput != null) {
            editInput.setHint(hint);
            inputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * text must be non-null because the caret is placed at its length; for example, "Ann" leaves
     * the caret after index 3.
     */
    public void setEditInputText(String text) {
        if (editInput != null) {
            inputLayout.setVisibility(View.VISIBLE);
            editInput.setText(text);
            editInput.requestFocus();
            editInput.setSelection(text.length());
        }
    }

    /**
     * Returns the typed text, or the hint when the field is empty; for example, hint "Office" with
     * an empty field yields "Office". This requires the input section to exist and, when the field
     * is empty, a non-null hint.
     */
    public String getCurrentName() {
        String name = editInput.getText().toString();
        if(TextUtils.isEmpty(name))
            name = editInput.getHint().toString();

        return name;
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        listenerEditorAction = l;
    }

    /**
     * Closes with dismiss() rather than cancel(), so no cancel listener fires; nothing happens
     * while mCancelable is false.
     */
    @Override
    public void onBackPressed() {
        if (mCancelable)
            dismiss();
    }

    @Override
    public void onClick(View v) {
        // Listeners run before any dismissal, so ok and cancel handlers see the dialog still
        // showing when they read its input.
        switch (v.getId()) {
            case R.id.cancel:
                if (listenerCancel != null)
                    listenerCancel.onClick(cancel);
                break;
            case R.id.ok:
                if (listenerOk != null)
                    listenerOk.onClick(ok);
                break;
            case R.id.btn_preview:
                if (listenerPreview != null)
                    listenerPreview.onClick(btn_preview);
                // preview keeps the popup open
                return;
        }
        // Reached only for ok, cancel or an unmatched id, because the preview case returns before
        // this point.
        if (mAutoDismiss)
            dismiss();
    }

    /**
     * Releases the bindings made in initLayout when this object receives a dismiss callback.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (unbinder != null)
            unbinder.unbind();
    }
}
