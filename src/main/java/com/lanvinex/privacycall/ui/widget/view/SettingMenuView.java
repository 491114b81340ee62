/*
 * A settings-list row that inflates its layout into itself, binds the child views with
 * ButterKnife, reads the SettingMenu XML attributes in init and then applies them in updateScreen.
 * init first resets every child to empty or hidden, so updateScreen only has to fill in what the
 * attributes supply. The public setters change the same children after construction. The switch
 * can be wired to a listener that receives the row through the switch's tag. Bindings are released
 * when the view is detached from the window and restored when it is attached again.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.utils.Utils;

public class SettingMenuView extends LinearLayout {

    private LayoutInflater inflater;
    private Context context;
    private View mainView;
    private Unbinder unbinder;

    @BindView(R.id.main_layer) RelativeLayout main_layer;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.description) TextView description;
    @BindView(R.id.image) ImageView image;
    @BindView(R.id.arrow) ImageView arrow;
    @BindView(R.id.onoff) SwitchCompat onoff;
    @BindView(R.id.divider) ImageView divider;

    private int resImage;
    private boolean isArrow;
    private boolean isSwitch;
    private boolean isDivider;
    private String strTitle;
    private String strDescText;
    private String strValue;
    private int titleSize;
    private int layerPaddingStart;

    /**
     * init must run before updateScreen: the bound views and the attribute fields that
     * updateScreen reads are only set inside init.
     */
    public SettingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        updateScreen();
    }
    public SettingMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        updateScreen();
    }

    private void init(Context context, AttributeSet attrs){
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's children are added to this LinearLayout and inflate
        // returns this view itself, so mainView refers to this row.
        this.mainView = inflater.inflate(R.layout.list_row_setting_menu, this, true);
        // Binding has to come before the resets below, because the @BindView fields stay null
        // until bind returns.
        this.unbinder = ButterKnife.bind(this, mainView);


        // The defaults are empty text and hidden extras, so a missing attribute leaves its part
        // blank or hidden. The description and image depend on this, because updateScreen only
        // overwrites them when a value is present.
        title.setText("");
        description.setText("");
        arrow.setVisibility(View.GONE);
        onoff.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        image.setImageDrawable(null);
        divider.setVisibility(View.GONE);
        // Attributes (indices into R.styleable.SettingMenu)
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingMenu);
        // Only the divider defaults to shown.
        resImage    = array.getResourceId(R.styleable.SettingMenu_menuImage, 0); // image
        isArrow     = array.getBoolean   (R.styleable.SettingMenu_menuArrow, false); // arrow
        isSwitch        = array.getBoolean   (R.styleable.SettingMenu_menuSwitch, false); // on/off switch
        isDivider       = array.getBoolean   (R.styleable.SettingMenu_menuDivider, true); // divider
        strTitle        = array.getString    (R.styleable.SettingMenu_menuTitle); // title
        strDescText     = array.getString    (R.styleable.SettingMenu_menuDescription); // description
        strValue        = array.getString    (R.styleable.SettingMenu_menuValue); // value
        // getDimensionPixelSize returns 0 when the attribute is absent; updateScreen treats 0 as
        // "keep the layout's own size or padding".
        titleSize       = array.getDimensionPixelSize(R.styleable.SettingMenu_menuTitleSize, 0); // title size
        layerPaddingStart = array.getDimensionPixelSize(R.styleable.SettingMenu_menuLayerPaddingStart, 0); // layer padding start
        // The TypedArray must not be read after recycle, so every attribute is copied into a field
        // first.
        array.recycle();
    }

    private void updateScreen(){
        if(!TextUtils.isEmpty(strTitle)) title.setText(strTitle);
        // The attribute was already converted to pixels, so it is applied in PX units; using SP
        // here would scale it a second time.
        if(titleSize > 0) title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        if(layerPaddingStart > 0){
            // The current end padding is kept, but top and bottom padding are forced to 0 whenever
            // a start padding is given.
            int end = main_layer.getPaddingEnd();
            main_layer.setPaddingRelative(layerPaddingStart, 0, end, 0);
        }
        if(!TextUtils.isEmpty(strDescText)) description.setText(strDescText);
        // Visibility follows the resulting text. A missing attribute leaves the text that init
        // cleared, so the description collapses.
        description.setVisibility(description.getText().length()>0 ? VISIBLE : GONE);
        if(resImage != 0){
            image.setImageResource(resImage);
            image.setVisibility(View.VISIBLE);
        }
        arrow.setVisibility(isArrow ? View.VISIBLE : View.GONE);
        // In right-to-left layouts the arrow is turned 180 degrees. This happens even when the
        // arrow is hidden, so showing it later with setArrow keeps the mirrored direction.
        if(Utils.isRTL()) arrow.setRotation(180);
        onoff.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
        divider.setVisibility(isDivider ? View.VISIBLE : View.GONE);
    }

    /**
     * A 0 id or empty text is ignored and the previous title stays, so these setters cannot clear
     * the title.
     */
    public void setTitle(@StringRes int resTitle){
        if(resTitle != 0) title.setText(resTitle);
    }
    public void setTitle(CharSequence strTitle){
        if(!TextUtils.isEmpty(strTitle)) title.setText(strTitle);
    }

    public void setDescription(@StringRes int resDesc){
        // Because 0 is ignored, the visibility below is worked out from whatever text was already
        // there.
        if(resDesc != 0) description.setText(resDesc);
        description.setVisibility(description.getText().length()>0 ? VISIBLE : GONE);
    }
    public void setDescription(CharSequence strDesc){
        if(!TextUtils.isEmpty(strDesc)) description.setText(strDesc);
        description.setVisibility(description.getText().length()>0 ? VISIBLE : GONE);
    }

    public void setImage(int resImage){
        // Id 0 clears the drawable and hides the image; any other id shows it.
        if(resImage == 0){
            image.setImageDrawable(null);
        } else {
            image.setImageResource(resImage);
        }
        image.setVisibility(resImage == 0 ? View.GONE : View.VISIBLE);
    }

    public void setArrow(boolean isShow){
        arrow.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setOnOff(boolean isOnOff){
        onoff.setChecked(isOnOff);
    }
    public boolean getOnOff(){
        return this.onoff.isChecked();
    }

    public void setDivider(boolean isDivider){
        divider.setVisibility(isDivider ? View.VISIBLE : View.GONE);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
        onoff.setOnCheckedChangeListener(listener);
        // The switch is tagged with this row, so one listener shared by several rows can find the
        // row through buttonView.getTag().
        onoff.setTag(this);
    }
    /**
     * The listener is removed before setChecked so the programmatic change does not reach it, then
     * the new listener is attached; only later user toggles call it.
     */
    public void initOnOff(boolean isChecked, CompoundButton.OnCheckedChangeListener listener){
        this.setOnCheckedChangeListener(null);
        this.setOnOff(isChecked);
        this.setOnCheckedChangeListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init already bound the views, so the first attach skips this; it only binds again after
        // onDetachedFromWindow has cleared unbinder.
        if (unbinder == null) unbinder = ButterKnife.bind(this, mainView);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the ButterKnife bindings when the row leaves the window; attaching binds again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }
}
