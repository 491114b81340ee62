/*
 * A full-screen dialog with a transparent background, an optional title and message, two buttons
 * and an input area. The input area exists only when the layout contains one, and it stays hidden
 * until a hint or text is set. Each constructor stores the context and cancel flag, then calls
 * initLayout, which inflates the layout, binds views with ButterKnife and sends both button clicks
 * to onClick. Each setter shows its view and then calls the onComponentChanged hook for
 * subclasses. onClick can dismiss the dialog and then runs the stored listener for the pressed
 * button.
 */
package com.lanvinex.privacycall.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

// EditText 가 있는 Dialog 와 EditText 를 제거한 Model 통합한 Dialog
public class CustomPopup extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Filled by the generated binder during initLayout and set back to null when the bindings are
     * released.
     */
    @BindView(R.id.cancel)
    public Button cancel;

    @BindView(R.id.ok)
    public Button ok;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.message)
    TextView message;

    /**
     * These are looked up by id only when the layout has an inputLayout; otherwise they stay null,
     * which the input setters check for.
     */
    public EditText editInput;
    ViewGroup inputLayout;
    ImageButton inputDelete;

    Unbinder unbinder;

    /**
     * This flag only affects the back key in onBackPressed; setCancelable below just records it.
     */
    protected boolean mCancelable = true;
    /**
     * When true, any button click dismisses the dialog before that button's listener runs.
     */
    protected boolean mAutoDismiss = true;
    Context mContext;

    protected View.OnClickListener listenerCancel;
    protected View.OnClickListener listenerOk;
    private TextView.OnEditorActionListener listenerEditorAction;


    public CustomPopup(Context context) {
        this(context, true);
    }

    /**
     * The super constructor gets the cancel flag and no cancel listener; touches outside the
     * dialog are turned off here.
     */
    public CustomPopup(Context context, boolean cancelable) {
        super(context, cancelable, null);

        mContext = context;
        mCancelable = cancelable;

        setCanceledOnTouchOutside(false);
        initLayout(R.layout.view_custom_popup);
    }

    /**
     * Uses a caller-supplied layout and leaves the outside-touch setting as the super constructor
     * set it.
     */
    public CustomPopup(Context context, boolean cancelable, int redLayout) {
        super(context, cancelable, null);

        mContext = context;
        mCancelable = cancelable;

        initLayout(redLayout);
    }

    /**
     * The themed variant sets mCancelable to false, so the back key does nothing unless
     * setCancelable(true) is called later.
     */
    public CustomPopup(Context context, int themeResId) {
        super(context, themeResId);

        mContext = context;
        mCancelable = false;

        setCanceledOnTouchOutside(false);
        initLayout(R.layout.view_custom_popup);
    }


    protected void initLayout(int resLayout) {
        // The window feature must be requested before setContentView, and binding must come after
        // it so the views exist.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(resLayout);

        unbinder = ButterKnife.bind(this);

        if (cancel != null)
            cancel.setOnClickListener(this);

        if (ok != null)
            ok.setOnClickListener(this);

        inputLayout = findViewById(R.id.inputLayout);
        // When the input area exists, input_edit is expected inside it, because its result is used
        // without a null check.
        if (inputLayout != null) {
            inputLayout.setVisibility(View.GONE);

            editInput = findViewById(R.id.input_edit);
            editInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Focusing the field forces the soft keyboard to appear.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            });
            editInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // The dialog closes only when the caller's listener returns true; returning
                    // false lets the editor's default action still run.
                    if (listenerEditorAction != null && listenerEditorAction.onEditorAction(v, actionId, event)) {
                        dismiss();
                    }

                    return false;
                }
            });

            inputDelete = findViewById(R.id.input_edit_delete);
            if (inputDelete != null) {
                inputDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editInput != null) {
                            editInput.setText("");
                        }
                    }
                });
            }

        }
    }

    /**
     * This records the flag for onBackPressed and does not pass it to the Dialog superclass.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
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

    public void setNegativeButton(String text, View.OnClickListener listener) {
        if (cancel != null) {
            // Null text with a null listener hides the button; null text with a listener still
            // shows the button, with an empty label.
            if (text == null && listener == null) {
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

    /**
     * These three methods assume the buttons were bound and do not check for null.
     */
    public void hidePositiveButton() {
        ok.setVisibility(View.GONE);
    }

    public void hideNegativeButton() {
        cancel.setVisibility(View.GONE);
    }

    public void setEnablePositiveButton(boolean enable) {
        ok.setEnabled(enable);
    }


    @Override
    public void setTitle(int resId) {
        if (title != null) {
            title.setText(resId);
            title.setVisibility(View.VISIBLE);
            onComponentChanged(title);
        }
    }

    public void setTitle(String text) {
        if (title != null) {
            title.setText(text);
            title.setVisibility(View.VISIBLE);
            onComponentChanged(title);
        }
    }

    public void setMessage(int resId) {
        if (message != null) {
            message.setText(resId);
            message.setVisibility(View.VISIBLE);
            onComponentChanged(message);
        }
    }

    public void setMessage(String text) {
        if (message != null) {
            message.setText(text);
            message.setVisibility(View.VISIBLE);
            onComponentChanged(message);
        }
    }


    public void setMessage(CharSequence text) {
        if (message != null) {
            message.setText(text);
            message.setVisibility(View.VISIBLE);
            onComponentChanged(message);
        }
    }

    public void setEditInputHint(String hint) {
        if (editInput != null) {
            editInput.setHint(hint);
            // Setting a hint also reveals the hidden input area.
            inputLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setEditInputText(String text) {
        if (editInput != null) {
            inputLayout.setVisibility(View.VISIBLE);
            editInput.setText(text);
            editInput.requestFocus();
            // Puts the cursor after the last character, so "abc" selects position 3; text must be
            // non-null because its length is read.
            editInput.setSelection(text.length());
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        listenerEditorAction = listener;
    }


    @Override
    public void onBackPressed() {
        if (mCancelable) {
            // 백키 동작
            dismiss();
        }
    }

    /**
     * A no-op here; subclasses can override it to restyle a view after a setter changes it.
     */
    protected void onComponentChanged(View v) {
        // 상속에서 처리하기 위함
    }

    @Override
    public void onClick(View v) {

        // With auto-dismiss on, the dialog is already dismissing when the listener runs; with it
        // off, the listener must close the dialog itself.
        if (mAutoDismiss) {
            dismiss();
        }

        switch (v.getId()) {
            case R.id.cancel:
                if (listenerCancel != null) {
                    // The listener receives the bound button field rather than the clicked view
                    // argument.
                    listenerCancel.onClick(cancel);
                }
                break;

            case R.id.ok:
                if (listenerOk != null) {
                    listenerOk.onClick(ok);
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The unbinder throws if it runs twice, so this must be reached only once per binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
