/*
 * Shows PhonebookFragment in the common layout and hands it the launch intent's extras. For
 * request code 0, a successful result that carries data is forwarded to the fragment so it can
 * refresh one entry. initMenu, clearMemory and onClick have empty bodies.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.PhonebookFragment;

/**
 * Activity
 * <p/>
 * 참조: {@link PhonebookFragment}
 */
public class PhonebookActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "PhonebookActivity";

    /**
     * Extras of the launch intent, passed to the fragment; null when the activity was started
     * without extras.
     */
    public Bundle mExtras;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);

        mExtras = getIntent().getExtras();

        // 1. 전화번호부 프레그먼트 생성
        replace(R.id.main_frame, PhonebookFragment.newInstance(mExtras), PhonebookFragment.TAG, false);

        // 2. 메뉴 설정
        initMenu();

    }

    @Override
    public void clearMemory() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Cancelled or failed results leave the fragment untouched.
                if (resultCode == RESULT_OK) {
                    // Found by PhonebookFragment.TAG, the same tag onCreate used when adding the
                    // fragment.
                    PhonebookFragment mPhoneboookFrg = (PhonebookFragment) getSupportFragmentManager().findFragmentByTag(PhonebookFragment.TAG);
                    if (mPhoneboookFrg != null && data != null) {
                        // list_position defaults to 0 when missing, so a result without it updates
                        // the entry at position 0.
                        mPhoneboookFrg.updatePhoneBookDetail(data.getIntExtra("list_position", 0));
                    }
                }
                break;
        }
    }

    private void initMenu() {
    }

    @Override
    public void onClick(View view) {
    }

}
