/*
 * An activity that sets no layout. onCreate calls goToAccountKitLogin as soon as the base setup is
 * done, and results from any activity it starts come back through onActivityResult.
 * REQ_ACCOUNT_KIT is a public, non-final field holding 3.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.base.BaseActivity;

public class VerificationPhoneNumberActivity extends BaseActivity {
    private static final String TAG = "VerificationPhoneNumberActivity";

    public static int REQ_ACCOUNT_KIT = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs after super.onCreate, so the BaseActivity setup is finished first.
        goToAccountKitLogin();
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void goToAccountKitLogin() {

    }

    public void setUserInformation() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
