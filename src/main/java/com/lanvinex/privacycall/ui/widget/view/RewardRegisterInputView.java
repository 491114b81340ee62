/*
 * A form row that inflates its own layout, reads a title, hint, view type, two choice labels and a
 * drop label from XML attributes, and hides the parts that the chosen type does not use. init
 * binds the child views through Butter Knife and puts a character filter and a focus listener on
 * the text field. It then applies the attributes through updateScreen, which calls setType, the
 * title and hint setters, setCheckBox and setDropBoxText. The underline colour follows focus, and
 * the two choice boxes form a single-selection pair whose index callers read with
 * getCheckBoxIndex. Bound view fields are cleared on detach and restored on attach, and getInput
 * returns null in between.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.utils.Utils;

import java.util.regex.Pattern;

public class RewardRegisterInputView extends RelativeLayout {
    /**
     * Underline styles for setUnderline; any other value makes setUnderline return without
     * changing anything.
     */
    public static final int UNDERLINE_TYPE_NORMAL    = 0;
    public static final int UNDERLINE_TYPE_INPUT     = 1;
    public static final int UNDERLINE_TYPE_WRONG     = 2;
    public static final int UNDERLINE_TYPE_NONE      = 3;

    /**
     * View types read from the inputViewType attribute; setType handles only 1 to 6, so
     * VIEW_TYPE_NONE hides nothing and is not stored.
     */
    public static final int VIEW_TYPE_NONE           = 0;
    public static final int VIEW_TYPE_NONE_WRONG     = 1;
    public static final int VIEW_TYPE_WITH_WRONG     = 2;
    public static final int VIEW_TYPE_ONLY_PASSWORD  = 3;
    public static final int VIEW_TYPE_CHECKBOX       = 4;
    public static final int VIEW_TYPE_DROPBOX        = 5;
    public static final int VIEW_TYPE_ONLY_EDITTEXT  = 6;

    public Context context;
    public View mainView;
    public Unbinder unbinder;
    public LayoutInflater inflater;

    @BindView(R.id.tv_title)        public TextView tv_title;
    @BindView(R.id.et_input)        public EditText et_input;
    @BindView(R.id.layer_et_drop)   public RelativeLayout layer_et_drop;
    @BindView(R.id.layer_underline) public RelativeLayout layer_underline;
    @BindView(R.id.iv_underline)    public ImageView iv_underline;

    @BindView(R.id.layer_check)   public LinearLayout layer_check;

    @BindView(R.id.layer_check_1) public LinearLayout layer_check_1;
    @BindView(R.id.tv_check_1)    public TextView tv_check_1;

    @BindView(R.id.tv_check_2)    public TextView tv_check_2;
    @BindView(R.id.layer_check_2) public LinearLayout layer_check_2;

    @BindView(R.id.layer_drop)    public RelativeLayout layer_drop;
    @BindView(R.id.tv_drop)       public TextView tv_drop;

    public String title;
    public String hint;
    public String strCheck1;
    public String strCheck2;
    public String strDrop;

    public int viewType = VIEW_TYPE_NONE;
    /**
     * Index of the highlighted choice box, written by setCheckBox; 0 means the first box.
     */
    public int selectedIdx = 0;

    public RewardRegisterInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        updateScreen();
    }

    public RewardRegisterInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        updateScreen();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Binds again after an earlier detach cleared the bound view fields.
        if (unbinder == null && mainView != null) {
            unbinder = ButterKnife.bind(this, mainView);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears every bound view field. Setters that touch those fields must not run while the
        // view is out of the window; attaching again binds them again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        super.onDetachedFromWindow();
    }

    private void init (Context context, AttributeSet attrs) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns the root, so mainView is this view itself and
        // the binding below searches its whole subtree.
        mainView = inflater.inflate(R.layout.view_reward_register_input, this, true);
        unbinder = ButterKnife.bind(this, mainView);

        // A missing view type falls back to VIEW_TYPE_NONE_WRONG, not to the field's
        // VIEW_TYPE_NONE.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RewardInputView);
        title        = a.getString(R.styleable.RewardInputView_inputTitle);
        hint         = a.getString(R.styleable.RewardInputView_inputHint);
        viewType     = a.getInteger(R.styleable.RewardInputView_inputViewType, VIEW_TYPE_NONE_WRONG);
        strCheck1    = a.getString(R.styleable.RewardInputView_inputCheck1);
        strCheck2    = a.getString(R.styleable.RewardInputView_inputCheck2);
        strDrop      = a.getString(R.styleable.RewardInputView_inputDrop);
        a.recycle();

        // From here on, the field accepts only text that passes CustomInputFilter;
        // setEdittextMaxLength replaces this filter array later.
        et_input.setFilters(new InputFilter[]{new CustomInputFilter()});

        // Gaining focus shows the input colour and losing focus restores the normal line, which
        // also clears a wrong-state underline set earlier.
        et_input.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setUnderline(UNDERLINE_TYPE_INPUT);
                } else {
                    setUnderline(UNDERLINE_TYPE_NORMAL);
                }
            }
        });

        updateScreen();
    }

    private void updateScreen(){
        setType(viewType);
        setTitle(title);
        setHint(hint);

        // A check label missing from the attributes arrives as null, which TextView shows as empty
        // text.
        tv_check_1.setText(strCheck1);
        tv_check_2.setText(strCheck2);
        // Every rebuild resets the selection to the first choice box.
        setCheckBox(0);

        setDropBoxText(strDrop);
    }

    /**
     * Each case only hides parts and no case makes a view visible again, so calling this with
     * another type keeps what an earlier type hid; the checkbox and dropbox types also hide the
     * underline layer for good.
     */
    public void setType(int type){
        switch(type) {
            case VIEW_TYPE_CHECKBOX:
                viewType = type;
                et_input.setVisibility(View.GONE);
                layer_drop.setVisibility(View.GONE);
                setUnderline(UNDERLINE_TYPE_NONE);
                break;
            case VIEW_TYPE_ONLY_PASSWORD:
                viewType = type;
                tv_title.setVisibility(View.GONE);
                layer_check.setVisibility(View.GONE);
                layer_drop.setVisibility(View.GONE);
                setUnderline(UNDERLINE_TYPE_NORMAL);
                break;
            case VIEW_TYPE_WITH_WRONG:
                viewType = type;
                layer_check.setVisibility(View.GONE);
                layer_drop.setVisibility(View.GONE);
                setUnderline(UNDERLINE_TYPE_NORMAL);
                break;
            case VIEW_TYPE_DROPBOX:
                viewType = type;
                et_input.setVisibility(View.GONE);
                layer_check.setVisibility(View.GONE);
                setUnderline(UNDERLINE_TYPE_NONE);
                break;
            case VIEW_TYPE_NONE_WRONG:
                viewType = type;
                layer_check.setVisibility(View.GONE);
                layer_drop.setVisibility(View.GONE);
                setUnderline(UNDERLINE_TYPE_NORMAL);
                break;
            case VIEW_TYPE_ONLY_EDITTEXT:
                viewType = type;
                tv_title.setVisibility(View.GONE);
                layer_check.setVisibility(View.GONE);
                layer_drop.setVisibility(View.GONE);
                setUnderline(UNDERLINE_TYPE_NORMAL);
                break;
        }
    }

    public void setUnderline(int type){
        // The height stays 1 for every style except wrong, which sets 3.
        int height = 1;

        switch (type) {
            case UNDERLINE_TYPE_NORMAL:
                iv_underline.setBackgroundColor(0xFFDFDFDF);
                break;
            case UNDERLINE_TYPE_INPUT:
                iv_underline.setBackgroundColor(0xFF009688);
                break;
            case UNDERLINE_TYPE_WRONG:
                iv_underline.setBackgroundColor(0xFFB02D00);
                height = 3;
                break;
            // Hides the whole underline layer; the height below is still applied to the hidden
            // line.
            case UNDERLINE_TYPE_NONE:
                layer_underline.setVisibility(View.GONE);
                break;
            // Unknown styles return here, before the layout parameters are touched.
            default:
                return;
        }

        // The cast needs the line's parameters to be RelativeLayout parameters; when none are set
        // yet, new full-width ones are created.
        LayoutParams params = (LayoutParams)iv_underline.getLayoutParams();
        if(params == null){
            params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dp(height));
        } else {
            params.height = Utils.dp(height);
        }

        iv_underline.setLayoutParams(params);
    }

    /**
     * Turns both boxes off and then lights the one at idx, so exactly one box is on for 0 or 1; an
     * index such as 2 leaves both off while selectedIdx still reports 2.
     */
    public void setCheckBox(int idx){
        selectedIdx = idx;

        layer_check_1.setBackgroundResource(R.drawable.btn_reward_join_checkbox_off);
        tv_check_1.setTextColor(0xFF9E9E9E);

        layer_check_2.setBackgroundResource(R.drawable.btn_reward_join_checkbox_off);
        tv_check_2.setTextColor(0xFF9E9E9E);

        switch (idx) {
            case 0:
                layer_check_1.setBackgroundResource(R.drawable.btn_reward_join_checkbox_on);
                tv_check_1.setTextColor(0xFFFFFFFF);
                break;
            case 1:
                layer_check_2.setBackgroundResource(R.drawable.btn_reward_join_checkbox_on);
                tv_check_2.setTextColor(0xFFFFFFFF);
                break;
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener){
        if(listener != null){
            et_input.setOnEditorActionListener(listener);
        }
    }

    /**
     * Shows the drop area even when listener is null; only the click handler is skipped.
     */
    public void setEditTextDropBoxClickListener(OnClickListener listener){
        layer_et_drop.setVisibility(View.VISIBLE);

        if(listener != null){
            layer_et_drop.setOnClickListener(listener);
        }
    }

    @OnClick(R.id.layer_check_1)
    public void clickLayerCheck1(){
        setCheckBox(0);
    }

    @OnClick(R.id.layer_check_2)
    public void clickLayerCheck2(){
        setCheckBox(1);
    }

    public void setDropBoxText(String msg){
        tv_drop.setText(msg);
    }

    public void setTitle(int titleId){
        if (titleId != 0) {
            tv_title.setText(titleId);
        }
    }

    /**
     * Null or empty text keeps the current title instead of clearing it, just as the int overload
     * ignores resource id 0.
     */
    public void setTitle(CharSequence title){
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    public void setHint(int hintId){
        if (hintId != 0) {
            et_input.setHint(hintId);
        }
    }

    /**
     * Same rule as setTitle: a null or empty hint keeps the hint already shown.
     */
    public void setHint(CharSequence hint){
        if (!TextUtils.isEmpty(hint)) {
            et_input.setHint(hint);
        }
    }

    public void setEdittextType(int type){
        et_input.setInputType(type);
    }

    public void setEdittextPassword(){
        PasswordTransformationMethod m = new PasswordTransformationMethod();
        et_input.setTransformationMethod(m);
    }

    /**
     * Null becomes an empty string, so the field is cleared in both cases.
     */
    public void setEdittext(String msg){
        if(TextUtils.isEmpty(msg)){
            et_input.setText("");
        } else {
            et_input.setText(msg);
        }
    }

    public void setEdittextEnable(boolean enable){
        et_input.setEnabled(enable);
    }

    /**
     * Returns null after detach, once unbinding has cleared et_input; otherwise returns the
     * current text.
     */
    public String getInput(){
        if (et_input != null) {
            return et_input.getText().toString();
        }

        return null;
    }

    public int getCheckBoxIndex() {
        return selectedIdx;
    }

    /**
     * Replaces the whole filter array, so the character filter set in init stops applying once a
     * length limit is set.
     */
    public void setEdittextMaxLength(int length){
        InputFilter filterArray[] = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(length);
        et_input.setFilters(filterArray);
    }

    /**
     * Accepts or rejects the source text as a whole: it is kept only if every character is an
     * ASCII letter, a digit or one of the listed symbols. Pasting "a b" inserts nothing because
     * the space is not allowed, and a non-ASCII letter is dropped the same way.
     */
    protected class CustomInputFilter implements InputFilter {
        public CustomInputFilter() {}

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String filterCode = "^[a-zA-Z0-9+=%!@#/^&*()\\-'\":;,.?_\\|<>{}\\[\\]$]*$";
            // An empty source, as on deletion, matches the pattern, so deleting is never blocked;
            // returning an empty string discards the insertion.
            return Pattern.matches(filterCode, source) ? source : "";
        }
    }
}
