/*
 * Runs the screen listing members whose call logs are auto-deleted. When no member is stored yet,
 * it opens the add screen for a result before building its own layout. It picks an arrow or popup
 * toolbar from a notification-click extra, reuses or attaches the list fragment by tag, and links
 * a search presenter to that fragment and the repository singleton. A successful result from the
 * add screen makes the fragment replay its saved search text, and each new intent chooses the
 * toolbar again.
 */
package com.lanvinex.privacycall.ui.calllogdel.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.db.data.source.calllogdel.CallLogDelListRepository;
import com.lanvinex.privacycall.db.helper.CallLogDeleteMemberDbHepler;
import com.lanvinex.privacycall.ui.calllogdel.add.AddCallLogDelMemListActivity;
import com.lanvinex.privacycall.ui.calllogdel.list.presenter.ViewCallLogDelMemListSearchPresenter;

public class CallLogDelMemListActivity extends BaseActivity {

    /* Constants */
    public static final int ADD_CALL_LOG_DEL_RESULT_CODE = 1000;

    /* Variables */
    private ViewCallLogDelMemListSearchPresenter viewCallLogDelMemListSearchPresenter;
    private boolean   notifi_click;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With zero members the add screen is opened at once, but the list screen is still built
        // underneath so it is ready when the user comes back.
        int count = CallLogDeleteMemberDbHepler.getInstance().getCallLogDelMemberCount();

        if(count == 0) {
            Intent intent = new Intent(this, AddCallLogDelMemListActivity.class);
            startActivityForResult(intent, ADD_CALL_LOG_DEL_RESULT_CODE);
        }

        setContentView(R.layout.activity_common);

        setArrowToolbar();

        // A missing intent or a missing extra leaves the arrow toolbar set just above in place.
        if(getIntent() != null) {
            if(getIntent().getBooleanExtra("com.lanvinex.privacycall.notification_click", false)) {
                notifi_click = true;
                setPopupToolbar();
            }
        }

        // Looking the fragment up by TAG first reuses the one the FragmentManager restores after
        // recreation, instead of stacking a second copy in main_frame.
        CallLogDelMemListFragment callLogDelMemListFragment = (CallLogDelMemListFragment) getSupportFragmentManager().findFragmentByTag(CallLogDelMemListFragment.TAG);
        if(callLogDelMemListFragment == null) {
            callLogDelMemListFragment = CallLogDelMemListFragment.newInstance();
            replace(R.id.main_frame, callLogDelMemListFragment, CallLogDelMemListFragment.TAG, false);
        }

        viewCallLogDelMemListSearchPresenter = new ViewCallLogDelMemListSearchPresenter(callLogDelMemListFragment, CallLogDelListRepository.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled results are ignored here; after a cancel, the
        // fragment's onResume replays the search text instead.
        if(requestCode == ADD_CALL_LOG_DEL_RESULT_CODE && resultCode == RESULT_OK) {
            CallLogDelMemListFragment fragment = (CallLogDelMemListFragment) getSupportFragmentManager().findFragmentByTag(CallLogDelMemListFragment.TAG);
            if(fragment != null) {
                fragment.inputTempSearchText();
            }
        }
    }

    @Override
    protected void clearMemory() {
    }

    /**
     * Switches the toolbar depending on whether the intent came from a notification click.
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A null intent and an intent without the extra both fall back to the arrow toolbar.
        if(intent != null) {
            if(intent.getBooleanExtra("com.lanvinex.privacycall.notification_click", false)) {
                setPopupToolbar();
            } else {
                setArrowToolbar();
            }
        } else {
            setArrowToolbar();
        }

        // Stores the new intent so that later getIntent() calls see it rather than the intent that
        // first created the activity.
        setIntent(intent);
    }
}
