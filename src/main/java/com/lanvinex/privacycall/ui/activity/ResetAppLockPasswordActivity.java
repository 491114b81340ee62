/*
 * Lets the user regain access when the app-lock password is forgotten, by re-verifying a Google
 * account on the device. On create it resolves the account from the stored lost-password email,
 * falling back to the first Google account, and closes at once if the device has none; otherwise
 * it shows the account name in the guide text. Tapping login asks AccountManager to update that
 * account's credentials. When the callback reports a Google account type, it opens the lock setup
 * screen with the current secure type and closes itself.
 */
package com.lanvinex.privacycall.ui.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.applocksetting.password.SettingAppLockPasswordActivity;
import com.lanvinex.privacycall.utils.LogUtils;

public class ResetAppLockPasswordActivity extends BaseActivity {
    public static final String TAG = "ResetAppLockPasswordActivity";

    @BindView(R.id.txt_register_email) public TextView txt_register_email;

    /**
     * Set once in initialize and used by onClickLogin; when it is null the activity finishes
     * before the button can be used.
     */
    public Account targetAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_applock_password);
        ButterKnife.bind(this);

        initialize();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override public void clearMemory() {

    }

    private void initialize() {
        setArrowToolbar();
        setTitle(R.string.forget_applock_password);
        targetAccount = getAccount(Global.getLostAppLockPasswordEmail());
        // getAccount returns null only when no com.google account exists, so finishing here keeps
        // onClickLogin from running without an account.
        if (targetAccount == null) {
            finish();
            return;
        }
        // The guide string is formatted with the account name and then parsed as HTML, so markup
        // in the resource shows as styled text.
        txt_register_email.setText(Html.fromHtml(getResources().getString(R.string.reset_applock_password_guide_2, targetAccount.name)));
    }

    @OnClick(R.id.btn_login)
    public void onClickLogin() {
        AccountManager am = AccountManager.get(this);
        // Passing the Activity lets AccountManager show the account's own sign-in screen, and the
        // null handler delivers the callback on the main thread.
        am.updateCredentials(targetAccount, "com.google", null, this, new OnAccountAddComplete(), null);
    }

    private Account getAccount(String loginEmail) {
        Account accountToReturn = null;
        AccountManager am = AccountManager.get(this);
        Account[] accounts = am.getAccountsByType("com.google");
        for (Account account : accounts) {
            LogUtils.e(TAG, account.toString());
            if (loginEmail.equals(account.name)) {
                accountToReturn = account;
                break;
            }
        }
        // fall back to the first Google account
        if(accountToReturn == null && accounts.length > 0) {
            accountToReturn = accounts[0];
        }
        return accountToReturn;
    }

    private class OnAccountAddComplete implements AccountManagerCallback<Bundle>{

        @Override public void run(AccountManagerFuture<Bundle> accountManagerFuture) {
            Bundle result;
            try {
                // getResult throws if the user cancels or the authenticator fails; the trace is
                // printed and the screen stays open.
                result = accountManagerFuture.getResult();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            String accountType = result.getString(AccountManager.KEY_ACCOUNT_TYPE);
            // Only a non-empty com.google type counts as success, and any other result leaves this
            // screen showing.
            if(!TextUtils.isEmpty(accountType)) {
                if(accountType.equals("com.google")) {
                    // pattern or pin 입력
                    Intent settingAppLockPasswordIntent = new Intent(ResetAppLockPasswordActivity.this, SettingAppLockPasswordActivity.class);
                    settingAppLockPasswordIntent.putExtra("change_app_lock_security_type", Global.getAppLockSecureType());
                    // CLEAR_TOP with SINGLE_TOP reuses a setup screen already in the task instead
                    // of stacking a second one.
                    settingAppLockPasswordIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(settingAppLockPasswordIntent);
                    finish();
                }
            }
        }
    }
}
