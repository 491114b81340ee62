/*
 * Makes a held view repeat clicks: onTouch fires the click listener at once on press. A Handler
 * then fires it after initialInterval ms and every repeatInterval ms until release or cancel.
 */
package com.lanvinex.privacycall.listener;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class RepeatListener implements View.OnTouchListener
{

    private Handler handler = new Handler();

    private int initialInterval;
    private final int repeatInterval;
    private View.OnClickListener clickListener;

    private View touchView;

    private Runnable handlerRunnable = new Runnable()
    {

        @Override
        public void run()
        {

            // Reposts before calling onClick, so the chain keeps its rhythm.
            handler.postDelayed(this, repeatInterval);

            clickListener.onClick(touchView);
        }
    };

    public RepeatListener(int initialInterval, int repeatInterval, View.OnClickListener clickListener)
    {

        if( clickListener == null )
            throw new IllegalArgumentException("clickListener is null.");


        if( repeatInterval < 0 )
            throw new IllegalArgumentException("positive repeatInterval is required.");

        this.initialInterval    = initialInterval;
        this.repeatInterval     = repeatInterval;
        this.clickListener      = clickListener;
    }

    @Override
    public boolean onTouch(View internalView, MotionEvent event)
    {

        switch( event.getAction() )
        {

            case MotionEvent.ACTION_DOWN:
            {
                // Drops any pending run so a second press can't start a parallel chain.
                handler.removeCallbacks(handlerRunnable);
                handler.postDelayed(handlerRunnable, initialInterval);

                touchView = internalView;
                touchView.setPressed(true);
                clickListener.onClick(internalView);

                return true;
            }

            // Both end the repeat and clear the pressed state. For example, initial 400 and repeat
            // 100, held 650 ms, give clicks at 0, 400, 500 and 600.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                handler.removeCallbacks(handlerRunnable);
                touchView.setPressed(false);
                touchView = null;
                return true;
            }
        }

        // Other actions, such as move, are not consumed.
        return false;
    }
}
