package com.lanvinex.privacycall.ui.widget.actionbar.ActionBar;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One icon of an ActionBarMenu. The item itself is the clickable view, so a click listener set on
 * it receives the item.
 */
public class ActionBarMenuItem extends FrameLayout {

    private ImageView iconView;
    private boolean isSearchField;

    public ActionBarMenuItem(Context context, int background) {
        super(context);
        if (background != 0) {
            setBackgroundResource(background);
        }
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        addView(iconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    void setIcon(int resId) {
        if (resId != 0) {
            iconView.setImageResource(resId);
        }
    }

    /**
     * Only plain icon items are made here (false).
     */
    public ActionBarMenuItem setIsSearchField(boolean value) {
        isSearchField = value;
        return this;
    }
}
