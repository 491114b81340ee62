/*
 * Sets up the call-screen tab strip and reports which tab is chosen. Once its view exists, it asks
 * its presenter to build the tab items. When the presenter reports a tab change, it broadcasts the
 * TabItem on the shared Rx bus, where SettingCallScreenActivity listens.
 */
package com.lanvinex.privacycall.ui.callscreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseMvpFramgent;
import com.lanvinex.privacycall.ui.callscreen.model.TabItem;
import com.lanvinex.privacycall.ui.callscreen.presenter.ViewCallScreenContract;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.event.RxBusProvider;

public class CallScreenTabFragment extends BaseMvpFramgent<ViewCallScreenContract.Presenter> implements ViewCallScreenContract.View {
	public static final String TAG = "CallScreenTabFragment";

	public static CallScreenTabFragment newInstance() {
		return new CallScreenTabFragment();
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_callscreentab, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LogUtils.v("DEBUG250", "onViewCreated");
		// getPresenter() must already return a presenter at this point; the hosting activity
		// builds a ViewCallScreenTabPresenter around this fragment right after adding it.
		getPresenter().initTabItem(view);
	}

	@Override
	public void onTabChange(TabItem tabItem) {
		// Nothing changes here; each bus subscriber decides what the chosen tab means.
		RxBusProvider.getInstance().send(tabItem);
	}
}
