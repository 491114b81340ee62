package com.lanvinex.privacycall.ui.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.utils.Utils;

/**
 * Drag handle along the right edge of a RecyclerView. Dragging the handle scrolls the list to the
 * same proportion and shows a bubble with the adapter's text for that row (the section letter).
 */
public class FastScroller extends FrameLayout {

    /**
     * Implemented by the adapter: the text shown in the bubble for a row.
     */
    public interface BubbleTextGetter {
        String getTextToShowInBubble(int pos);
    }

    /**
     * Told when the bubble appears (drag start) and disappears (drag end).
     */
    public interface FastScrollerChangedListener {
        void onBubbleVisibilityChanged(boolean visible);
    }

    private TextView bubble;
    private View handle;
    private RecyclerView recyclerView;
    private FastScrollerChangedListener changedListener;
    private int height;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (handle.isSelected()) {
                return;
            }
            int offset = rv.computeVerticalScrollOffset();
            int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
            float proportion = range > 0 ? (float) offset / (float) range : 0f;
            setPosition(height * proportion);
        }
    };

    public FastScroller(Context context) {
        super(context);
        initialise(context);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialise(context);
    }

    public FastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialise(context);
    }

    private void initialise(Context context) {
        setClipChildren(false);

        bubble = new TextView(context);
        bubble.setGravity(Gravity.CENTER);
        bubble.setTextColor(Color.WHITE);
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        GradientDrawable bubbleBg = new GradientDrawable();
        bubbleBg.setShape(GradientDrawable.OVAL);
        bubbleBg.setColor(0xFF3F51B5);
        bubble.setBackgroundDrawable(bubbleBg);
        bubble.setVisibility(INVISIBLE);
        addView(bubble, new LayoutParams(Utils.dp(56), Utils.dp(56), Gravity.RIGHT | Gravity.TOP));
        ((LayoutParams) bubble.getLayoutParams()).rightMargin = Utils.dp(24);

        handle = new View(context);
        GradientDrawable handleBg = new GradientDrawable();
        handleBg.setCornerRadius(Utils.dp(3));
        handleBg.setColor(0xFF9E9E9E);
        handle.setBackgroundDrawable(handleBg);
        addView(handle, new LayoutParams(Utils.dp(6), Utils.dp(40), Gravity.RIGHT | Gravity.TOP));
        ((LayoutParams) handle.getLayoutParams()).rightMargin = Utils.dp(4);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the handle column starts a drag.
                if (event.getX() < handle.getX() - Utils.dp(16)) {
                    return false;
                }
                handle.setSelected(true);
                showBubble(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                setPosition(y);
                setRecyclerViewPosition(y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle.setSelected(false);
                showBubble(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public void setOnFastScrollerChangeListener(FastScrollerChangedListener listener) {
        this.changedListener = listener;
    }

    private void showBubble(boolean visible) {
        bubble.setVisibility(visible ? VISIBLE : INVISIBLE);
        if (changedListener != null) {
            changedListener.onBubbleVisibilityChanged(visible);
        }
    }

    private void setRecyclerViewPosition(float y) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (itemCount == 0) {
            return;
        }
        float proportion;
        if (handle.getY() == 0) {
            proportion = 0f;
        } else if (handle.getY() + handle.getHeight() >= height) {
            proportion = 1f;
        } else {
            proportion = height > 0 ? y / (float) height : 0f;
        }
        int targetPos = getValueInRange(0, itemCount - 1, (int) (proportion * (float) itemCount));
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(targetPos, 0);
        } else {
            recyclerView.scrollToPosition(targetPos);
        }
        if (recyclerView.getAdapter() instanceof BubbleTextGetter) {
            bubble.setText(((BubbleTextGetter) recyclerView.getAdapter()).getTextToShowInBubble(targetPos));
        }
    }

    private static int getValueInRange(int min, int max, int value) {
        return Math.min(Math.max(min, value), max);
    }

    private void setPosition(float y) {
        int handleHeight = handle.getHeight();
        handle.setY(getValueInRange(0, Math.max(0, height - handleHeight), (int) (y - handleHeight / 2)));
        int bubbleHeight = bubble.getHeight();
        bubble.setY(getValueInRange(0, Math.max(0, height - bubbleHeight - handleHeight / 2), (int) (y - bubbleHeight)));
    }
}
