/*
 * A RelativeLayout holding a whisper bubble that the user drags sideways and releases to pick one
 * of two results. The constructor chain inflates the layout into this view itself and binds the
 * three child layers. It then waits for the first layout pass to size the parent layer to the
 * bubble's measured width plus a slide margin. onTouch moves the bubble within that margin, snaps
 * it back on release, and tells the WhisperSlideListener which side the drag ended on.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.listener.WhisperSlideListener;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

public class WhisperView extends RelativeLayout implements CallScene, View.OnTouchListener {

    private static final String TAG = WhisperView.class.getSimpleName();

    @BindView(R.id.layer_whisper)
    LinearLayout layer_whisper;

    @BindView(R.id.hide_layer)
    RelativeLayout hide_layer;

    @BindView(R.id.layer_parent)
    RelativeLayout layer_parent;

    private Context mContext;
    private View view;

    /**
     * Width of the slide margin added to the parent layer; while dragging, the bubble's x is
     * clamped to 0 through dpToPx of this value.
     */
    private static final int MOVE_X_POINTS_AREA = 40;
    private static final int MOVE_X_VALID_POINTS_AREA = 20;	// 왼쪽으로 돌아가야 하는 점 수 길이

    private WhisperSlideListener listener;

    /**
     * Holds the bubble's last computed x, not the raw touch position; onTouch declares a local of
     * the same name that shadows it.
     */
    private float currentX = 0;
    private float start_x = 0;
    private float layer_whisper_x = 0;

    public WhisperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public WhisperView(Context context) {
        this(context, null);
    }

    public WhisperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void releaseResourse() {
        ViewUnbindHelper.unbindReferences(view);
    }

    @Override
    public View getView() {
        return view;
    }

    public void init(Context context) {
        mContext = context;
        // Passing this as the root attaches the layout to this view and returns it, so view is
        // this WhisperView.
        view = View.inflate(mContext, R.layout.whisper_view, this);
        ButterKnife.bind(this, view);

        layer_whisper.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    /**
     * Measured widths are zero before the first layout, so sizing waits for this callback. The
     * callback removes itself first so initLayout runs only once, using the older remove method
     * below API 16.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (layer_whisper != null && layer_whisper.getViewTreeObserver() != null) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layer_whisper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    layer_whisper.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }

            initLayout();
        }
    };

    public void setWhisperTutorial(boolean isTutorial) {
        if(layer_whisper != null) {
            layer_whisper.setBackgroundResource(isTutorial ? R.drawable.s_chat_blue_guide_c : R.drawable.s_chat_blue_c);
        }
    }

    public void setWhisperListener(WhisperSlideListener slideListener) {
        listener = slideListener;
    }


    private void initLayout() {
        if(layer_whisper != null) {
            layer_whisper.setOnTouchListener(this);

            layer_parent.setVisibility(View.VISIBLE);

            // Example: with a 200px bubble and a dpToPx(40) of 120, the parent becomes 320px wide
            // while the bubble stays 200px, leaving 120px to slide into.
            int child_w = layer_whisper.getMeasuredWidth();     // child

            RelativeLayout.LayoutParams param_p = (LayoutParams) layer_parent.getLayoutParams();
            RelativeLayout.LayoutParams param_c = (LayoutParams) layer_whisper.getLayoutParams();

            if (param_p != null) {
                param_p.width = child_w + Utils.dpToPx(MOVE_X_POINTS_AREA);
                layer_parent.setLayoutParams(param_p);
            }

            if (param_c != null) {
                param_c.width = child_w;
                layer_whisper.setLayoutParams(param_c);
            }

            layer_parent.setPadding(0, 0, 0, 0);

            RelativeLayout.LayoutParams param_h = (LayoutParams) hide_layer.getLayoutParams();
            // hide_layer is fixed at 70dp tall; its params are cast to RelativeLayout params, so
            // it must sit inside a RelativeLayout.
            param_h.height = Utils.dpToPx(70);
            hide_layer.setLayoutParams(param_h);

            setWhisperTutorial(false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float currentX = event.getRawX();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Sizes are reapplied on each press. Then the drag origin is recorded: the bubble's
            // current x as the base and the raw touch x as the start.
            int child_w = layer_whisper.getMeasuredWidth();     // child

            RelativeLayout.LayoutParams param_p = (LayoutParams) layer_parent.getLayoutParams();
            RelativeLayout.LayoutParams param_c = (LayoutParams) layer_whisper.getLayoutParams();

            if (param_p != null) {
                param_p.width = child_w + Utils.dpToPx(MOVE_X_POINTS_AREA);
                layer_parent.setLayoutParams(param_p);
            }

            if (param_c != null) {
                param_c.width = child_w;
                layer_whisper.setLayoutParams(param_c);
            }

            layer_parent.setPadding(0, 0, 0, 0);

            layer_whisper_x = layer_whisper.getX();
            this.currentX = layer_whisper_x;
            start_x = currentX;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // On release the bubble snaps back: to the margin's far end in right-to-left layouts,
            // and to 0 otherwise. The side is judged from the last computed x, before clamping,
            // against dpToPx(20).
            moveLayoutWhisper(Utils.isRTL() ? Utils.dpToPx(MOVE_X_POINTS_AREA) : 0);

            // Example with a dpToPx(20) of 60, left to right: a release at x 61 reports true, and
            // one at 60 or less reports false; right to left flips both results.
            if(Utils.dpToPx(MOVE_X_VALID_POINTS_AREA) < this.currentX) {
                if(listener != null)
                    listener.onSlideResult(!Utils.isRTL());
            } else {
                if(listener != null)
                    listener.onSlideResult(Utils.isRTL());
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: with base 0 and dpToPx(40) of 120, a press at raw x 500 moved to 560 gives
            // 60, so the bubble moves to 60. Moving to 700 gives 200, which is clamped to 120.
            this.currentX = layer_whisper_x + ((int) (currentX - start_x));

            if (!Utils.isRTL()) {
                if (Utils.dpToPx(MOVE_X_POINTS_AREA) < this.currentX)
                    moveLayoutWhisper(Utils.dpToPx(MOVE_X_POINTS_AREA));
                else if (this.currentX < 0)
                    moveLayoutWhisper(0);
                else
                    moveLayoutWhisper(this.currentX);
            } else {
                if (Utils.dpToPx(MOVE_X_POINTS_AREA) < this.currentX)
                    moveLayoutWhisper(Utils.dpToPx(MOVE_X_POINTS_AREA));
                else if (this.currentX < 0)
                    moveLayoutWhisper(0);
                else
                    moveLayoutWhisper(this.currentX);
            }
        }

        // Returning true consumes the press, so this listener keeps receiving the move and up
        // events.
        return true;
    }

    private void moveLayoutWhisper(float x) {
        if(layer_whisper != null) {
            layer_whisper.setX(x);
            layer_whisper.setY(layer_whisper.getY());
        }
    }
}
