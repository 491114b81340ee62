package com.lanvinex.privacycall.ui.widget.actionbar.ActionBar;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvinex.privacycall.utils.Utils;

/**
 * Row of icon items at the right end of an ActionBar, in the order they were added.
 */
public class ActionBarMenu extends LinearLayout {

    private final ActionBar parentActionBar;

    public ActionBarMenu(Context context, ActionBar actionBar) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        parentActionBar = actionBar;
    }

    /**
     * Adds an item showing the icon resource and tagged with id. The item starts visible.
     */
    public ActionBarMenuItem addItem(int id, int icon) {
        ActionBarMenuItem menuItem = new ActionBarMenuItem(getContext(), parentActionBar.getItemsBackground());
        menuItem.setId(id);
        menuItem.setIcon(icon);
        addView(menuItem, new LinearLayout.LayoutParams(Utils.dp(48), ViewGroup.LayoutParams.MATCH_PARENT));
        return menuItem;
    }

    void setItemsBackground(int resourceId) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(resourceId);
        }
    }
}
