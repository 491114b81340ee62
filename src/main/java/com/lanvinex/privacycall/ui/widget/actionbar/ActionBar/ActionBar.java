package com.lanvinex.privacycall.ui.widget.actionbar.ActionBar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvinex.privacycall.utils.Utils;

/**
 * Toolbar row that BaseActivity adds into R.id.toolbar: a back button on the left, a title and a
 * menu of icon items on the right. A tap on the back button reaches the item-click listener with
 * id -1.
 */
public class ActionBar extends FrameLayout {

    /**
     * Receives taps on the back button (id -1).
     */
    public static class ActionBarMenuOnItemClick {
        public void onItemClick(int id) {
        }
    }

    private ImageView backButtonImageView;
    private TextView titleTextView;
    private ActionBarMenu menu;
    private ActionBarMenuOnItemClick actionBarMenuOnItemClick;
    private boolean allowOverlayTitle;
    private int itemsBackgroundResId;

    public ActionBar(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getBarHeight(context)));
    }

    private static int getBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return Utils.dp(56);
    }

    private void createBackButtonImage() {
        if (backButtonImageView != null) {
            return;
        }
        backButtonImageView = new ImageView(getContext());
        backButtonImageView.setScaleType(ImageView.ScaleType.CENTER);
        if (itemsBackgroundResId != 0) {
            backButtonImageView.setBackgroundResource(itemsBackgroundResId);
        }
        addView(backButtonImageView, new LayoutParams(Utils.dp(54), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
        backButtonImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionBarMenuOnItemClick != null) {
                    actionBarMenuOnItemClick.onItemClick(-1);
                }
            }
        });
    }

    public void setBackButtonImage(int resource) {
        createBackButtonImage();
        backButtonImageView.setVisibility(resource == 0 ? GONE : VISIBLE);
        backButtonImageView.setImageResource(resource);
    }

    /**
     * Shows the drawable on the back button. animated is taken for the callers' form; the drawable
     * is set at once either way.
     */
    public void setBackButtonDrawable(boolean animated, Drawable drawable) {
        createBackButtonImage();
        backButtonImageView.setVisibility(drawable == null ? GONE : VISIBLE);
        backButtonImageView.setImageDrawable(drawable);
    }

    /**
     * When allowed, the title may run under the menu items; otherwise it stops where the menu
     * begins.
     */
    public void setAllowOverlayTitle(boolean value) {
        allowOverlayTitle = value;
        requestLayout();
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        actionBarMenuOnItemClick = listener;
    }

    /**
     * Background resource of the back button and of every menu item, for their pressed state.
     */
    public void setItemsBackground(int resourceId) {
        itemsBackgroundResId = resourceId;
        if (backButtonImageView != null) {
            backButtonImageView.setBackgroundResource(resourceId);
        }
        if (menu != null) {
            menu.setItemsBackground(resourceId);
        }
    }

    int getItemsBackground() {
        return itemsBackgroundResId;
    }

    /**
     * One menu per bar; later calls return the same menu.
     */
    public ActionBarMenu createMenu() {
        if (menu != null) {
            return menu;
        }
        menu = new ActionBarMenu(getContext(), this);
        addView(menu, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.TOP));
        return menu;
    }

    public void setTitle(CharSequence value) {
        if (value != null && titleTextView == null) {
            titleTextView = new TextView(getContext());
            titleTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            titleTextView.setSingleLine(true);
            titleTextView.setEllipsize(TextUtils.TruncateAt.END);
            titleTextView.setTextColor(Color.WHITE);
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            addView(titleTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
        }
        if (titleTextView != null) {
            titleTextView.setVisibility(value != null ? VISIBLE : INVISIBLE);
            titleTextView.setText(value);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (titleTextView != null) {
            LayoutParams lp = (LayoutParams) titleTextView.getLayoutParams();
            lp.leftMargin = (backButtonImageView != null && backButtonImageView.getVisibility() != GONE) ? Utils.dp(54) : Utils.dp(16);
            int menuWidth = 0;
            if (!allowOverlayTitle && menu != null) {
                measureChild(menu, widthMeasureSpec, heightMeasureSpec);
                menuWidth = menu.getMeasuredWidth();
            }
            lp.rightMargin = menuWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
