/*
 * Shows the lock-password screen by placing a LockPasswordFragment in the setting-password layout.
 * The fragment receives the launch intent's extras, with an empty Bundle used when there are none.
 * When no security code is stored, the activity finishes at once without adding the fragment.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.fragment.LockPasswordFragment;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

public class LockPasswordActivity extends BaseActivity {
    public final static String TAG = SettingPasswordActivity.class.getSimpleName();

    private Bundle mExtras;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_password);

        /*
        비밀번호 미설정시 finish
         */
        String secureCode = Global.getSecurityCode();
        // TextUtils.isEmpty is true for both null and "", so either value closes the screen.
        if(TextUtils.isEmpty(secureCode)) {
            finish();
        } else {
            mExtras = getIntent().getExtras();
            // Guarantees the fragment a non-null Bundle even when the lock screen is started
            // without extras.
            if (mExtras == null) {
                mExtras = new Bundle();
            }
            replace(R.id.setting_password_frame, LockPasswordFragment.newInstance(mExtras), LockPasswordFragment.TAG, false, true);
        }
    }

    @Override
    protected void clearMemory() {
        // Tears down references held by the whole view tree, starting from the window's decor
        // view.
        ViewUnbindHelper.unbindReferences(this.getWindow().getDecorView());
    }
}
