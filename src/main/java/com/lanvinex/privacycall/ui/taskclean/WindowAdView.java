/*
 * Fills the TaskClean overlay with the dialog_adview layout and hands the animation and ad work to
 * a RocketViewHandler. TaskClean sets the ad action and listener, attaches the view, starts the
 * animation and later passes the cleaning result. The back key is forwarded to the listener's
 * cancleAdView, and detaching from the window makes the handler release its ad and timers.
 */
package com.lanvinex.privacycall.ui.taskclean;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.listener.onAdViewEventListener;
import com.lanvinex.privacycall.model.CleanMemoryInfo;
import com.lanvinex.privacycall.ui.taskclean.boost.handler.IAnimationHandler;
import com.lanvinex.privacycall.ui.taskclean.boost.handler.RocketViewHandler;

import java.util.Random;

public class WindowAdView extends FrameLayout {
    /**
     * Upper bound for getRandomAnimationLayoutIndex, which gives 0 or 1.
     */
    private static final int NUMBER_OF_POPUP = 2;

    private View view;

    private onAdViewEventListener adViewEventListener;

    private TextView optimized_text;

    private IAnimationHandler viewhandler;

    private CleanMemoryInfo cleanMemoryInfo;

    private String adAction;

    public WindowAdView(Context context) {
        super(context);
        initLayout();
    }

    public WindowAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public WindowAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    public void initLayout(){
        // Lets the view take focus so onKeyUp can see the back key.
        setFocusableInTouchMode(true);
        view = View.inflate(getContext(), R.layout.dialog_adview, null);
        addView(view);

        optimized_text = (TextView) view.findViewById(R.id.optimized_text);

        // The view is not attached yet, so getRootView() returns this view, whose inflated child
        // holds the ids the handler looks up. adViewEventListener is still null here and arrives
        // later through setAdViewEventListener.
        viewhandler = new RocketViewHandler(getRootView(), adViewEventListener);
    }

    private int getRandomAnimationLayoutIndex(){
        Random random = new Random();
        return random.nextInt(NUMBER_OF_POPUP);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed only when a listener is set; other keys go to the FrameLayout.
        if (keyCode == KeyEvent.KEYCODE_BACK && adViewEventListener != null) {
            adViewEventListener.cancleAdView();
            result = true;
        }
        else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    public void setAdViewEventListener(onAdViewEventListener adViewEventListener) {
        // Both setters cast to RocketViewHandler, which is the type initLayout creates.
        this.adViewEventListener = adViewEventListener;
        ((RocketViewHandler)viewhandler).setAdViewEventListener(adViewEventListener);
    }

    public void setAdsManager(String action) {
        adAction = action;
        ((RocketViewHandler)viewhandler).setAdsManager(action);
    }

    public void startAnimation(){
        viewhandler.startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs when TaskClean removes the view, releasing the ad and cancelling the handler's
        // timers.
        viewhandler.detachedWindow();
    }

    public void setCleanMemoryInfo(CleanMemoryInfo cleanMemoryInfo) {
        this.cleanMemoryInfo = cleanMemoryInfo;
    }

    public void changeOptimizedComment() {
        if (optimized_text != null) {
            optimized_text.setVisibility(View.VISIBLE);
            if (cleanMemoryInfo != null) {
                Random rand = new Random();
                // The percentage is random and not taken from the memory figures: nextInt(10) = 7
                // gives "27%", and the range is 20 to 29%.
                optimized_text.setText(getResources().getString(R.string.device_faster_text, (rand.nextInt(10) + 20) + "%"));
            } else {
                // A null info means TaskClean's once-a-minute check decided not to show a result.
                optimized_text.setText(getResources().getString(R.string.already_optimized));
            }
        }
    }

}
