package com.lanvinex.privacycall.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures to the full height of all its rows, so it does not scroll by itself and
 * can sit inside another scrolling list.
 */
public class NoneScrollableGridView extends GridView {

    public NoneScrollableGridView(Context context) {
        super(context);
    }

    public NoneScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoneScrollableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
