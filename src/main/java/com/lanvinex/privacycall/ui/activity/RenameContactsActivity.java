/*
 * Hosts the rename-contacts fragment in the common frame layout and gives it the launching
 * intent's extras. Activity results are handed on to that fragment.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.RenameContactsFragment;

public class RenameContactsActivity extends BaseActivity {
    public final static String TAG = RenameContactsActivity.class.getSimpleName();
    // Initial Bundle parameters
    private Bundle mExtras;

    // ----------------------------------------------------------------------------------------- Override Functions
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        mExtras = getIntent().getExtras();
        replace(R.id.main_frame, RenameContactsFragment.newInstance(mExtras), RenameContactsFragment.TAG, false);
    }

    @Override
    protected void clearMemory() {

    }

    /**
     * super is not called here. The result goes only to the fragment found by its tag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Strip the fragment index bits so the fragment sees its own request code
        int fragmentRequestCode = requestCode & 0xffff;
        // For example, a request code of 0x00010005 becomes 5 after the mask keeps the low 16
        // bits. The lookup uses the same tag as onCreate, and if no fragment is found the result
        // is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(RenameContactsFragment.TAG);
        if(fragment != null) {
            fragment.onActivityResult(fragmentRequestCode, resultCode, data);
        }
    }
}
