// Stand-in for aakira's ExpandableLinearLayout (com.github.aakira.expandablelayout), which no registry
// here serves: a LinearLayout that is either expanded (as tall as its children need) or collapsed (no
// height). expand()/collapse()/toggle() animate the height (300 ms) and call the listener:
// onAnimationStart and onPreOpen/onPreClose when it starts, onAnimationEnd and onOpened/onClosed when
// it ends; isExpanded() turns to the new state when the animation ends. setExpanded sets the state at
// once, without animation or callbacks. A new layout starts collapsed.
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {
    private static final int DURATION_MS = 300;

    private ExpandableLayoutListener listener;
    private ValueAnimator animator;
    private boolean expanded;
    private boolean animating;
    private boolean inRecyclerView;
    private int animatedHeight;
    private int contentHeight;

    public ExpandableLinearLayout(Context context) {
        super(context);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        contentHeight = getMeasuredHeight();
        if (animating) {
            setMeasuredDimension(getMeasuredWidth(), animatedHeight);
        } else if (!expanded) {
            setMeasuredDimension(getMeasuredWidth(), 0);
        }
    }

    public void setListener(ExpandableLayoutListener listener) {
        this.listener = listener;
    }

    /** Whether this layout sits in a RecyclerView row; the content height is measured anew on every layout either way. */
    public void setInRecyclerView(boolean inRecyclerView) {
        this.inRecyclerView = inRecyclerView;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Sets the state at once: no animation, no listener calls. */
    public void setExpanded(boolean expanded) {
        cancelAnimation();
        this.expanded = expanded;
        requestLayout();
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        if (expanded || animating) {
            return;
        }
        if (contentHeight == 0) {
            measureContent();
        }
        animateHeight(getHeight(), contentHeight, true);
    }

    public void collapse() {
        if (!expanded || animating) {
            return;
        }
        animateHeight(getHeight(), 0, false);
    }

    private void measureContent() {
        int width = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        boolean wasExpanded = expanded;
        expanded = true;
        measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        expanded = wasExpanded;
    }

    private void animateHeight(int from, int to, final boolean opening) {
        cancelAnimation();
        animatedHeight = from;
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedHeight = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                if (listener != null) {
                    listener.onAnimationStart();
                    if (opening) {
                        listener.onPreOpen();
                    } else {
                        listener.onPreClose();
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                expanded = opening;
                requestLayout();
                if (listener != null) {
                    listener.onAnimationEnd();
                    if (opening) {
                        listener.onOpened();
                    } else {
                        listener.onClosed();
                    }
                }
            }
        });
        animating = true;
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        animating = false;
    }
}
