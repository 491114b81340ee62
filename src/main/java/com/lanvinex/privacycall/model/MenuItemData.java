/*
 * Serializable menu entry with a menu id, icon id, title and divider flag. Three constructors
 * cover title only, title with icon, and icon with a divider above.
 */
package com.lanvinex.privacycall.model;

import java.io.Serializable;

public class MenuItemData implements Serializable {
    private boolean isTopDivider    = false;
    private int menuId;
    private int iconId;
    private String title         = null;

    /**
     * iconId stays 0 and the divider flag false with this constructor.
     */
    public MenuItemData( int menu_id, String string_title ) {
        this.menuId = menu_id;
        this.title = string_title;
     }

    public MenuItemData( int menu_id, int icon, String string_title ) {
        this.menuId = menu_id;
        this.iconId = icon;
        this.title = string_title;
    }

    //구분선이 필요한경우 사용함.
    public MenuItemData( boolean is_displayDivider, int menu_id, int icon, String string_title )
    {
        this.isTopDivider = is_displayDivider;
        this.menuId = menu_id;
        this.iconId = icon;
        this.title = string_title;
    }

    /**
     * True only when set through the four-argument constructor.
     */
    public boolean getIsHaveDivider() {
        return isTopDivider;
    }


    public int getMenuId() {
        return this.menuId;
    }

    public int getIconId() {
        return this.iconId;
    }

    public String getTitle() {
        return this.title;
    }
}
