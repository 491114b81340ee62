/*
 * Draws a three-stage progress indicator for lock setup from an inflated layout of four connector
 * lines, three circles, three labels and three progress wheels. The constructors inflate the
 * layout and gather those views into arrays. setStep then turns the caller's step into a
 * zero-based stage, and updateStep recolors every element for that stage. Each update first resets
 * all elements to their idle look, so what is shown depends only on the latest step.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.utils.LogUtils;

public class LockSettingProcessView extends RelativeLayout {
	private static final String TAG = LockSettingProcessView.class.getSimpleName();

	
	/**
	 * Four connector lines: stage 1 marks the first two as past, and stage 2 marks all four.
	 */
	private View[] mArrayLines;
	private View[] mArrayCircles;
	/**
	 * One progress wheel per circle; at most the wheel of the current stage is visible.
	 */
	private View[] mArrayProcViews;

	private TextView[] mArrayText;
	
	private Context mContext;
	private LayoutInflater mInflate;

	/**
	 * Zero-based stage computed in setStep and passed to updateStep.
	 */
	private int currentStep = 0;

	
	public LockSettingProcessView(Context context) {
		super(context);
		initialize(context);
	}
	
	public LockSettingProcessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	
	public LockSettingProcessView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	public void initialize(Context context) {
		mContext = context;
		
		mInflate = LayoutInflater.from(mContext);
		// Attaching to this view as root makes the layout's children reachable through this view's
		// own findViewById calls in initLayout.
		mInflate.inflate(R.layout.view_process_lock_setting, this, true);
		
		initLayout();
	}

	/**
	 * Array index order is the stage order updateStep relies on: line_1 to line_4, then the first,
	 * second and third circles, labels and wheels.
	 */
	private void initLayout() {

		mArrayLines = new View[4];
		mArrayLines[0] = findViewById(R.id.line_1);
		mArrayLines[1] = findViewById(R.id.line_2);
		mArrayLines[2] = findViewById(R.id.line_3);
		mArrayLines[3] = findViewById(R.id.line_4);
		for(int i = 0 ; i < 4 ; i++) {
			LogUtils.e(TAG, "initLayout() Line " + i + ")" + mArrayLines[i]);
		}

		mArrayCircles = new View[3];
		mArrayCircles[0] = findViewById(R.id.circle_1st);
		mArrayCircles[1] = findViewById(R.id.circle_2nd);
		mArrayCircles[2] = findViewById(R.id.circle_3th);
		for(int i = 0 ; i < 3 ; i++) {
			LogUtils.e(TAG, "initLayout() Circle " + i + ")" + mArrayCircles[i]);
		}
		
		mArrayText = new TextView[3];
		mArrayText[0] = (TextView)findViewById(R.id.text_1st);
		mArrayText[1] = (TextView)findViewById(R.id.text_2nd);
		mArrayText[2] = (TextView)findViewById(R.id.text_3th);
		for(int i = 0 ; i < 3 ; i++) {
			LogUtils.e(TAG, "initLayout() Text " + i + ")" + mArrayText[i]);
		}
		
		mArrayProcViews = new View[3];
		mArrayProcViews[0] = findViewById(R.id.progress_wheel1);
		mArrayProcViews[1] = findViewById(R.id.progress_wheel2);
		mArrayProcViews[2] = findViewById(R.id.progress_wheel3);
		// All wheels start hidden; setStep(0) below then shows only the first.
		for(int i = 0 ; i < mArrayProcViews.length ; i++) {
			mArrayProcViews[i].setVisibility(View.GONE);
		}
		setStep(0);
	}

	/**
	 * Stages other than 0, 1 and 2 match no branch, leaving all lines normal, all circles gray,
	 * every wheel hidden and every label in the normal color.
	 */
	private void updateStep(int step) {

		for(int i = 0 ; i < 4; i++) {
			mArrayLines[i].setBackgroundResource(R.color.colorSettingProcessNormalLine);
			if(step == 2) {
				mArrayLines[i].setBackgroundResource(R.color.colorSettingProcessPastLine);
			}
			else if(step == 1) {
				if(i < 2) {
					mArrayLines[i].setBackgroundResource(R.color.colorSettingProcessPastLine);
				}
			}
		}
		
		for(int i = 0 ; i < mArrayProcViews.length ; i++) {
			mArrayProcViews[i].setVisibility(View.GONE);
		}

		// Stage 1 gives circle 0 the plain point, circle 1 the outlined point with its wheel
		// shown, and leaves circle 2 gray. Stage 2 gives circles 0 and 1 the plain point and
		// circle 2 the red outline with its wheel shown.
		for(int i = 0 ; i < 3; i++) {
			mArrayCircles[i].setBackgroundResource(R.drawable.process_point_gray);
			if(step == 0 && i == 0) {
				mArrayCircles[i].setBackgroundResource(R.drawable.process_point_line);
				mArrayProcViews[i].setVisibility(View.VISIBLE);
			}
			else if(step == 1) {
				if(i == 0) {
					mArrayCircles[i].setBackgroundResource(R.drawable.process_point);
				}
				else if(i == 1) {
					mArrayProcViews[i].setVisibility(View.VISIBLE);
					mArrayCircles[i].setBackgroundResource(R.drawable.process_point_line);
				}
			}
			else if(step == 2) {
				if(i == 2) {
					mArrayProcViews[i].setVisibility(View.VISIBLE);
					mArrayCircles[i].setBackgroundResource(R.drawable.process_point_red_line);
				} else {
					mArrayCircles[i].setBackgroundResource(R.drawable.process_point);
				}
			}
		}
		
		// Only the label whose index equals the stage takes the past-text color.
		for(int i = 0 ; i < 3; i++) {
			if (step == i) {
				mArrayText[i].setTextColor(mContext.getResources().getColor(R.color.colorSettingProcessPastText));
			} else {
				mArrayText[i].setTextColor(mContext.getResources().getColor(R.color.colorSettingProcessNormalText));
			}
		}
	}

	/**
	 * Step is one-based, except that 0 and 1 both select the first stage: 0→0, 1→0, 2→1, 3→2. Any
	 * other value becomes step - 1; for example, 5 becomes 4, which updateStep shows with nothing
	 * highlighted.
	 */
	public void setStep(int step) {

		if (step == 0) {
			currentStep = 0;
		} else {
			currentStep = step - 1;
		}

		updateStep(currentStep);
	}
}
