/*
 * Draws a three-stage progress indicator for a lock setup flow. A row of four line views, three
 * circles, three captions and three progress wheels are all inflated from one layout into this
 * view. Each constructor ends in initialize, which inflates the layout, collects the children into
 * fixed-size arrays and shows the first stage. Callers then move between stages with setStep,
 * which maps its argument to a zero-based index. updateStep then repaints every child from that
 * index alone, so the display keeps nothing from earlier calls.
 */
package com.lanvinex.privacycall.ui.view;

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

	private Context 		mContext;
	private LayoutInflater  mInflate;
	private View[] mArrayLines;
	private View[] mArrayCircles;
	private TextView[] mArrayText;

	private View[] mArrayProcViews;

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
		mInflate.inflate(R.layout.view_process_lock_setting, this, true);
		initLayout();
		
	}

	/**
	 * Initialize layout
	 */
	private void initLayout() {
		// The arrays must be filled before setStep(0) at the end of this method, since updateStep
		// dereferences every slot; an id missing from the layout leaves null here and fails there.
		mArrayLines = new View[4];
		mArrayLines[0] = findViewById(R.id.line_1);
		mArrayLines[1] = findViewById(R.id.line_2);
		mArrayLines[2] = findViewById(R.id.line_3);
		mArrayLines[3] = findViewById(R.id.line_4);
		
		for(int i=0; i < 4; i++)
	    	LogUtils.e(TAG, "initLayout() Line "+i+")"+mArrayLines[i]);
		 
		mArrayCircles = new View[3];
		mArrayCircles[0] = findViewById(R.id.circle_1st);
		mArrayCircles[1] = findViewById(R.id.circle_2nd);
		mArrayCircles[2] = findViewById(R.id.circle_3th);
		
		for(int i=0; i < 3; i++)
	    	LogUtils.e(TAG, "initLayout() Circle "+i+")"+mArrayCircles[i]);
		 
		mArrayText = new TextView[3];
		mArrayText[0] = (TextView)findViewById(R.id.text_1st);
		mArrayText[1] = (TextView)findViewById(R.id.text_2nd);
		mArrayText[2] = (TextView)findViewById(R.id.text_3th);
		
		for(int i=0; i < 3; i++)
	    	LogUtils.e(TAG, "initLayout() Text "+i+")"+mArrayText[i]);
		
		mArrayProcViews = new View[3];
		mArrayProcViews[0] = findViewById(R.id.progress_wheel1);
		mArrayProcViews[1] = findViewById(R.id.progress_wheel2);
		mArrayProcViews[2] = findViewById(R.id.progress_wheel3);

		for(int i = 0; i < mArrayProcViews.length;i++)   
			mArrayProcViews[i].setVisibility(View.GONE);
		
		setStep(0);
	}
	

	private int currentStep = 0;
	private void updateStep(int step) {
		for(int i=0; i < 4; i++) {
			mArrayLines[i].setBackgroundResource(R.color.colorSettingProcessNormalLine); 
			if(step == 2) 
				mArrayLines[i].setBackgroundResource(R.color.colorSettingProcessPastLine);
			else if(step == 1){
				if(i < 2)
					mArrayLines[i].setBackgroundResource(R.color.colorSettingProcessPastLine);
			}
		}
		
		// Only the wheel under the active circle is shown again below, so hiding all of them first
		// keeps at most one visible.
		for(int i = 0; i < mArrayProcViews.length;i++)   
			mArrayProcViews[i].setVisibility(View.GONE);
		
		for(int i=0; i < 3; i++) { 
			mArrayCircles[i].setBackgroundResource(R.drawable.process_point_gray);
			if(step == 0 &&  i == 0) {
				mArrayCircles[i].setBackgroundResource(R.drawable.process_point_line); 
				mArrayProcViews[i].setVisibility(View.VISIBLE);
			}
			else if(step == 1) { 
				if(i == 0) 
					mArrayCircles[i].setBackgroundResource(R.drawable.process_point);
				else if(i == 1) {
					mArrayProcViews[i].setVisibility(View.VISIBLE);
					mArrayCircles[i].setBackgroundResource(R.drawable.process_point_line);
				}
			}
			else if(step == 2) {
				if(i == 2) {
					mArrayProcViews[i].setVisibility(View.VISIBLE);
					mArrayCircles[i].setBackgroundResource(R.drawable.process_point_red_line);
				} else 
					mArrayCircles[i].setBackgroundResource(R.drawable.process_point);
			}
		}
			
		// Only the caption whose index equals the stage gets the highlighted colour; the others
		// get the normal colour.
		for(int i=0; i < 3; i++) {
			if(step == (i)) 
				mArrayText[i].setTextColor(mContext.getResources().getColor(R.color.colorSettingProcessPastText));
			else 
				mArrayText[i].setTextColor(mContext.getResources().getColor(R.color.colorSettingProcessNormalText));
		}
	}
	
	/**
	 * Example: setStep(0) and setStep(1) both give index 0, and setStep(3) gives 2. setStep(4)
	 * gives 3, which shows no stage as active.
	 */
	public void setStep(int step) {
		// Steps are 1-based; 0 is treated as the first step
		if(step == 0)
			currentStep = 0;
		else 
			currentStep = step - 1;
 
		updateStep(currentStep);
	}

}
