/*
 * Settings-list row that inflates a title layout and sets up its icon, title, switch, arrow,
 * divider and background from SettingMenu XML attributes. Both constructors read the attributes in
 * init and then apply them in updateScreen. After that, callers change the title, switch state and
 * divider through the setters. Bindings are cleared on detach and restored on re-attach.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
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

public class SettingMenuTitle extends LinearLayout {
    private LayoutInflater inflater;
    private Context context;

    private View mainView;
    private Unbinder unbinder;
    /**
     * These fields carry attribute values from init to updateScreen; -1 for the two resource ids
     * means the attribute was absent.
     */
    private String strTitle;
    private int icoResId;
    private int backgroundResId;
    private boolean isSwitch;
    private boolean isDivider;
    private boolean isArrow;

    @BindView(R.id.main_view)
    RelativeLayout main_view;
    @BindView(R.id.ico_title)
    ImageView ico_title;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.onoff)
    SwitchCompat onoff;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.divider)
    ImageView divider;

    public SettingMenuTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        updateScreen();
    }

    public SettingMenuTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        updateScreen();
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = inflater.inflate(R.layout.list_row_setting_title, this, true);
        unbinder = ButterKnife.bind(this, mainView);

        // Defaults set before the attributes are read; the empty title remains when no menuTitle
        // is given.
        title.setText("");
        onoff.setVisibility(GONE);
        divider.setVisibility(GONE);

        // SettingMenu 스타일 속성 인덱스
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingMenu);
        // Only the divider defaults to shown.
        isSwitch = a.getBoolean(R.styleable.SettingMenu_menuSwitch, false);
        isDivider = a.getBoolean(R.styleable.SettingMenu_menuDivider, true);
        isArrow = a.getBoolean(R.styleable.SettingMenu_menuArrow, false);
        strTitle = a.getString(R.styleable.SettingMenu_menuTitle);
        icoResId = a.getResourceId(R.styleable.SettingMenu_menuIcon, -1);
        backgroundResId = a.getResourceId(R.styleable.SettingMenu_menuBackground, -1);
        a.recycle();
    }

    private void updateScreen() {
        // Without an icon attribute the icon is hidden; otherwise the resource is set as the
        // icon's background.
        if (icoResId == -1) {
            ico_title.setVisibility(GONE);
        } else {
            ico_title.setVisibility(VISIBLE);
            ico_title.setBackgroundResource(icoResId);
        }

        if (!TextUtils.isEmpty(strTitle))
            title.setText(strTitle);

        onoff.setVisibility(isSwitch ? VISIBLE : GONE);
        arrow.setVisibility(isArrow ? VISIBLE : GONE);
        // In right-to-left layouts the arrow is turned 180 degrees to point the other way.
        if (Utils.isRTL()) {
            arrow.setRotation(180.0f);
        }

        divider.setVisibility(isDivider ? VISIBLE : GONE);
        // Without menuBackground the row falls back to setting_box.
        main_view.setBackgroundResource(backgroundResId == -1 ? R.drawable.setting_box : backgroundResId);
    }

    public void setTitle(int nTitle) {
        // 0 is not a valid resource id, so it is ignored and the current title is kept.
        if (nTitle != 0) title.setText(nTitle);
    }

    public void setTitle(CharSequence strTitle) {
        // Null or empty text leaves the current title in place.
        if (!TextUtils.isEmpty(strTitle)) title.setText(strTitle);
    }

    public void setOnOff(boolean b) {
        onoff.setChecked(b);
    }

    public boolean getOnOff() {
        return onoff.isChecked();
    }

    public void setDivider(boolean b) {
        divider.setVisibility(b ? VISIBLE : GONE);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l){
        // The switch is tagged with this row, so a listener shared by several rows can tell which
        // row changed from the button it receives.
        onoff.setOnCheckedChangeListener(l);
        onoff.setTag(this);
    }

    public void initOnOff(boolean b, CompoundButton.OnCheckedChangeListener l) {
        // The listener is removed first so setting the initial state fires no change callback; the
        // new listener is attached afterwards.
        setOnCheckedChangeListener(null);
        setOnOff(b);
        setOnCheckedChangeListener(l);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds again after a detach has cleared the fields.
        if (unbinder == null) unbinder = ButterKnife.bind(this, mainView);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unbinding clears the bound fields, so the setters must not run after detach until
        // the row is attached again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }
}
