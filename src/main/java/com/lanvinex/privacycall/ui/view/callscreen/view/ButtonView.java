/*
 * Draws a five-cell touch strip that records a two-tap cell sequence and reports it to a
 * SecureResultListener. It either captures a new pair (setting mode) or checks taps against a
 * stored pair. The constructor inflates the layout and binds the views. setButtonLockInfo must run
 * next: it resets state, picks the mode, attaches the touch listener and sets the theme. onTouch
 * turns a short tap into clickButton, which stores the cell index and calls setSecureResult. Click
 * and wrong-entry overlays are hidden later by delayed messages on a WeakHandler, which checks for
 * fields cleared on detach.
 */
package com.lanvinex.privacycall.ui.view.callscreen.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.listener.SecureResultListener;

import java.lang.ref.WeakReference;

public class ButtonView extends RelativeLayout implements View.OnTouchListener {
    private static final String TAG = ButtonView.class.getSimpleName();

    private Context mContext;
    @BindView(R.id.layer_button_view)
    RelativeLayout layer_button_view;
    @BindView(R.id.theme_bg)
    ImageView theme_bg;
    @BindView(R.id.touch_area)
    RelativeLayout touch_area;
    @BindView(R.id.click_effect)
    ImageView click_effect;
    @BindView(R.id.touch_effect)
    ImageView mWrongEffect;

    private View mainView;

    private int mButtonResID;
    private boolean mIsSetting;

    /**
     * The value -1 marks a password slot as unset, and any unset slot switches the view into
     * setting mode.
     */
    private int mPassword1 = -1;
    private int mPassword2 = -1;
    private SecureResultListener mResultListener;

    private int mButtonYPosition = -1;

    private boolean mIsValidTouch;
    private int mTouchDownButtonIndex;
    private long mTouchDownSystemTime;
    /**
     * These are the cell indexes of the first and second taps, with -1 meaning that slot is still
     * empty.
     */
    private int[] mArraySelectedButton = {-1, -1};

    Unbinder unbinder;

    private WeakHandler weakHandler = new WeakHandler(this);

    /**
     * The handler holds the view only weakly, so a pending delayed hide does not keep a detached
     * ButtonView alive. When the view is already gone, the message is dropped.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<ButtonView> mResultView;

        private WeakHandler(ButtonView service) {
            mResultView = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            ButtonView view = mResultView.get();
            if (view != null) {
                // Message 0 hides the wrong-entry overlay (sent after 800 ms) and message 1 hides
                // the click overlay (sent after 400 ms). The null checks matter because
                // onDetachedFromWindow nulls these fields, and a message can arrive later.
                switch (msg.what) {
                    case 0:
                        if (view.mWrongEffect != null)
                            view.mWrongEffect.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        if (view.click_effect != null)
                            view.click_effect.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }
    }

    public ButtonView(Context context) {
        this(context, null);
    }

    public ButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Previous taps and passwords are cleared first. The mode is then chosen from the new
     * passwords: for example, (3, -1) gives setting mode and (3, 1) gives verification.
     */
    public void setButtonLockInfo(int buttonResID, int password1, int password2, SecureResultListener listener) {
        clearButtonView();
        mButtonResID = buttonResID;
        mPassword1 = password1;
        mPassword2 = password2;
        mResultListener = listener;
        if (mPassword1 == -1 || mPassword2 == -1)
            mIsSetting = true;
        else
            mIsSetting = false;
        initData();
        setImageButton(mButtonResID);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater li = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = li.inflate(R.layout.view_button_lock, this);
        unbinder = ButterKnife.bind(this, mainView);
    }

    private void initData() {
        layer_button_view.setOnTouchListener(this);
    }

    /**
     * Themes 0, 1 and 2 map to the three backgrounds. Any other value keeps the first theme's
     * drawable.
     */
    private void setImageButton(int theme) {
        int bg = R.drawable.button_view_theme_1;
        switch (theme) {
            case 0:
                bg = R.drawable.button_view_theme_1;
                break;
            case 1:
                bg = R.drawable.button_view_theme_2;
                break;
            case 2:
                bg = R.drawable.button_view_theme_3;
                break;
            default:
                break;
        }
        theme_bg.setBackgroundResource(bg);
    }

    /**
     * The tap fills the first empty slot. Once both slots hold values, further taps leave the
     * array unchanged but are still reported.
     */
    private void clickButton(int nIndex) {
        showClickEffect(nIndex);

        if (mArraySelectedButton[0] == -1) {
            mArraySelectedButton[0] = nIndex;
        } else if (mArraySelectedButton[1] == -1) {
            mArraySelectedButton[1] = nIndex;
        }
        setSecureResult(nIndex);
    }


    /**
     * In setting mode every tap reports true with the current pair, so after one tap the second
     * value is still -1. In verification, a single tap reports false with (index, -1). Two taps
     * report true only when they equal mPassword1 then mPassword2, in that order.
     */
    private void setSecureResult(int nIndex) {
        if (mIsSetting) {
            mResultListener.onSecureResult(true, mArraySelectedButton[0], mArraySelectedButton[1]);
        } else {
            if (mArraySelectedButton[0] == -1 || mArraySelectedButton[1] == -1) {
                mResultListener.onSecureResult(false, mArraySelectedButton[0], mArraySelectedButton[1]);
            } else if (mPassword1 == mArraySelectedButton[0] && mPassword2 == mArraySelectedButton[1])
                mResultListener.onSecureResult(true, mArraySelectedButton[0], mArraySelectedButton[1]);
            else {
                showWrongIndexEffect(nIndex);
                mResultListener.onSecureResult(false, mArraySelectedButton[0], mArraySelectedButton[1]);
                // Both slots are reset after a mismatch so the next tap starts a new attempt. A
                // match is not reset.
                mArraySelectedButton[1] = mArraySelectedButton[0] = -1;
            }
        }
    }

    /**
     * The strip is split into five equal cells, and the icon is centred in the tapped one.
     * Example: strip width 500, icon width 40, index 2 gives cell 100 and x = 200 + 30 = 230. The
     * tap overlay is hidden first.
     */
    public void showWrongIndexEffect(int nIndex) {
        showTouchEffect(false, nIndex);

        int nTotalWidth = touch_area.getWidth();
        int nCellSize = nTotalWidth / 5;
        int nIconSize = mWrongEffect.getWidth();

        int nMarginLeft = nCellSize * nIndex + (nCellSize - nIconSize) / 2;
        if (mButtonYPosition == -1) {
            mButtonYPosition = getHeight() / 2;
        }

        mWrongEffect.setX(nMarginLeft);
        mWrongEffect.setVisibility(View.VISIBLE);

        // Message 0 makes the handler hide the wrong-entry icon after 800 ms.
        weakHandler.sendEmptyMessageDelayed(0, 800);
    }

    public void showTouchEffect(boolean bShow, int nIndex) {
        if (bShow == false) {
            click_effect.setVisibility(View.INVISIBLE);
        } else {
            int nTotalWidth = touch_area.getWidth();
            int nCellSize = nTotalWidth / 5;
            int nIconSize = click_effect.getWidth();

            // The position adds nIndex pixels on top of the centred position. Example: strip 500,
            // icon 40, index 3 gives 300 + 50 - 20 + 3 = 333.
            int nMarginLeft = nCellSize * nIndex + nCellSize / 2 - nIconSize / 2 + nIndex;
            if (mButtonYPosition == -1) {
                mButtonYPosition = getHeight() / 2;
            }
            click_effect.setX(nMarginLeft);
            click_effect.setVisibility(View.VISIBLE);
        }

    }

    public void showClickEffect(int nIndex) {

        // A pending hide from an earlier click is removed, so a quick second click is not hidden
        // early by the first click's timer.
        weakHandler.removeMessages(1);

        int nTotalWidth = touch_area.getWidth();
        int nCellSize = nTotalWidth / 5;
        int nIconSize = click_effect.getWidth();

        int nMarginLeft = nCellSize * nIndex + nCellSize / 2 - nIconSize / 2 + nIndex;
        if (mButtonYPosition == -1) {
            mButtonYPosition = getHeight() / 2;
        }
        click_effect.setX(nMarginLeft);

        click_effect.setVisibility(View.VISIBLE);

        weakHandler.sendEmptyMessageDelayed(1, 400);
    }

    /**
     * The tapped cell is x divided by a fifth of the view width, capped at 4. Example: width 503
     * gives cell 100, so x = 502 yields 5, which the cap turns into 4.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float currentX = event.getX();

        int nTotalWidth = v.getWidth();
        int nCelWidth = nTotalWidth / 5;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsValidTouch = true;

                mTouchDownSystemTime = System.currentTimeMillis();

                // The down cell is remembered so that ACTION_UP can require the finger to lift in
                // the same cell.
                mTouchDownButtonIndex = Math.min((int) currentX / nCelWidth, 4);
                showTouchEffect(true, mTouchDownButtonIndex);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                showTouchEffect(false, mTouchDownButtonIndex);
                break;
            case MotionEvent.ACTION_UP:
                int nUpIndex = Math.min((int) currentX / nCelWidth, 4);
                if (this.mIsValidTouch) {
                    // a short tap on the same cell counts as a click
                    if ((System.currentTimeMillis() - mTouchDownSystemTime) < 200) {
                        if (nUpIndex == mTouchDownButtonIndex)
                            clickButton(mTouchDownButtonIndex);
                        else
                            showTouchEffect(false, mTouchDownButtonIndex);
                    } else {
                        showTouchEffect(false, mTouchDownButtonIndex);
                    }
                } else {
                    showTouchEffect(false, mTouchDownButtonIndex);
                }
                // The down index is reset to -1 after every release, so a later cancel event does
                // not refer to an old cell.
                mTouchDownButtonIndex = -1;
                break;
        }
        // Returning true for every action consumes ACTION_DOWN, which is what lets this listener
        // receive the matching ACTION_UP.
        return true;
    }

    /**
     * Only passwords and taps are reset here; mIsSetting is left as it was until setButtonLockInfo
     * sets it again.
     */
    public void clearButtonView() {
        mPassword1 = -1;
        mPassword2 = -1;
        mArraySelectedButton[0] = -1;
        mArraySelectedButton[1] = -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        // On detach, the unbinder nulls the bound views. The handler's null checks guard against
        // delayed messages that arrive after this.
        if (unbinder != null)
            unbinder.unbind();

        super.onDetachedFromWindow();
    }
}
