/*
 * Routes a tapped push notification, carried as a GcmData extra, to the screen its type names, and
 * usually closes itself at once without animation. onCreate and onNewIntent store the data, and
 * onResume does the routing. A new intent delivered to a live instance is therefore routed again
 * on the next resume.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.db.data.GcmData;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

public class PopupNotificationActivity extends BaseActivity {

    private static final String TAG = PopupNotificationActivity.class.getSimpleName();

    private GcmData gcmData;
    private boolean isContactSync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        gcmData = (GcmData) getIntent().getExtras().getSerializable("gcm_data");
        isContactSync = getIntent().getExtras().getBoolean("contactSync", false);
        LogUtils.v("DEBUG400", "gcmData : " + gcmData);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A qna type (any case) reopens the Q&A screen, reusing an existing one via CLEAR_TOP and
        // SINGLE_TOP. An html notice opens its URL in a web view. app_update and is_force_update,
        // matched case-sensitively, keep this activity open; any other type, or no data, closes
        // it.
        if (gcmData != null) {
            LogUtils.v("DEBUG400", "type : " + gcmData.type);

            if ("qna".equalsIgnoreCase(gcmData.type)) {
                Intent mintent = new Intent(this, SettingQnaActivity.class);
                mintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mintent.putExtra("gcm_data", gcmData);
                startActivity(mintent);
                finish();
            } else if ("notice".equalsIgnoreCase(gcmData.type)
                    && "html".equalsIgnoreCase(gcmData.viewType)) {
                LogUtils.v("DEBUG400", "url : " + gcmData.url);
                WebViewActivity.ShowWebView(this, gcmData.url, null);
                getIntent().removeExtra("gcm_data");
                finish();
            } else if (!"app_update".equals(gcmData.type) && !"is_force_update".equals(gcmData.type)) {
                finish();
            }
        } else {
            finish();
        }

    }

    @Override
    protected void clearMemory() {
        ViewUnbindHelper.unbindReferences(getWindow().getDecorView());
    }

    public void checkPopup(final GcmData gcmData) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            gcmData = (GcmData)intent.getExtras().getSerializable("gcm_data");
            // setIntent keeps getIntent() in step with the newest notification.
            setIntent(intent);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Theme No animation
        overridePendingTransition(0, 0);
    }

    private void movePlayMarketPage() {
        Intent urlintent = new Intent(Intent.ACTION_VIEW);
        urlintent.setData(Uri.parse("market://details?id=" + getPackageName()));
        startActivity(urlintent);
        Utils.ClosedApp();
    }
}
