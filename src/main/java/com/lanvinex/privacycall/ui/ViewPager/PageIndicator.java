package com.lanvinex.privacycall.ui.ViewPager;

import android.support.v4.view.ViewPager;

/**
 * Extends the pager's own listener so the bound indicator receives page events directly; events
 * reach outside code only through setOnPageChangeListener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * Bind the indicator to a ViewPager.
	 *
	 * @param view
     */
	void setViewPager(ViewPager view);

	/**
	 * Bind the indicator to a ViewPager.
	 *
	 * @param view
	 * @param initialPosition
     */
	void setViewPager(ViewPager view, int initialPosition);

	/**
	 * <p>Set the current page of both the ViewPager and indicator.</p>
	 *  
	 * @param item
	 */
	void setCurrentItem(int item);

	/**
	 * <p>Set a page change listener which will receive forwarded events.</p>
	 *
	 * @param listener
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * <p>Notify the indicator that the fragment list has changed.</p>
	 */
	void notifyDataSetChanged();
}
