/*
 * Shows the blacklist screen by placing BlackListFragment in the common frame, passing it the
 * extras of the intent that started this activity. When the blacklist database holds no entries on
 * a fresh start, it first opens AddBlackListActivity for a result. A RESULT_OK from that screen
 * makes the attached fragment run inputTempSearchText.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.db.helper.BlackListDbHelper;
import com.lanvinex.privacycall.ui.fragment.BlackListFragment;

public class BlackListActivity extends BaseActivity {

    /**
     * Request code for the AddBlackListActivity launch, matched again in onActivityResult.
     */
    public static final int ADD_BLACL_LISTRESULT_CODE = 1001;
    private static final String TAG = "BlackListActivity";

    private Bundle mExtras;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int blackListCount = BlackListDbHelper.getInstance().getBlackListMemberCount();
        // The savedInstanceState check keeps a recreated activity, after rotation for example,
        // from opening the add screen a second time.
        if (blackListCount == 0 && savedInstanceState == null) {
            // 차단 전화번호 리스트가 없는 경우 ( 비어 있는 경우 )
            Intent intent = new Intent(this, AddBlackListActivity.class);
            // The add screen is started before the layout is set; the fragment is still added
            // below, so it is in place when the result arrives.
            startActivityForResult(intent, ADD_BLACL_LISTRESULT_CODE);
        }
        setContentView(R.layout.activity_common);
        // May be null when the intent carried no extras; it is passed to the fragment as it is.
        mExtras = getIntent().getExtras();

        replace(R.id.main_frame, BlackListFragment.newInstance(mExtras),
                BlackListFragment.TAG, false);
    }

    @Override protected void clearMemory() {
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ADD_BLACL_LISTRESULT_CODE) {
            if (resultCode == RESULT_OK) {
                // Found by the same tag it was added with; it is null if the fragment is not
                // attached, and then the result is ignored.
                BlackListFragment fragment = (BlackListFragment) getSupportFragmentManager()
                        .findFragmentByTag(BlackListFragment.TAG);
                if (fragment != null) {
                    fragment.inputTempSearchText();
                }
            }
        }
    }


}
