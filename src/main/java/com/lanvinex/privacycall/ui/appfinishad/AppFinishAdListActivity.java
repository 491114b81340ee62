/*
 * Shows the app finish ad list screen by placing an AppFinishAdListFragment in the main frame
 * under a toolbar with a back arrow. It then builds an AppFinishAdListPresenter from this activity
 * and that fragment.
 */
package com.lanvinex.privacycall.ui.appfinishad;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.appfinishad.list.presenter.AppFinishAdListPresenter;

public class AppFinishAdListActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        setArrowToolbar();

        // The fragment is looked up by its tag first. After the activity is recreated, the
        // fragment manager has already restored it, so only a missing fragment is created and
        // placed into the frame without adding a back stack entry.
        AppFinishAdListFragment appFinishAdListFragment = (AppFinishAdListFragment) getSupportFragmentManager().findFragmentByTag(AppFinishAdListFragment.TAG);
        if (appFinishAdListFragment == null) {
            appFinishAdListFragment = AppFinishAdListFragment.newInstance();
            replace(R.id.main_frame, appFinishAdListFragment, AppFinishAdListFragment.TAG, false);
        }

        /**
         * Presenter 는 프래그먼트와 액티비티를 받는다.
         */
        new AppFinishAdListPresenter(this, appFinishAdListFragment);
    }

    /**
     * Nothing is released here.
     */
    @Override
    public void clearMemory() {

    }
}
