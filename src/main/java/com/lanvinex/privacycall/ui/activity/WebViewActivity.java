/*
 * A launchable variant of the base web screen: static helpers pack the address, title and flags
 * into an intent, and onCreate inflates the layout, runs the base setup in order, then queues the
 * load.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

public class WebViewActivity extends WebActivity{
    private static final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * Must stay equal to the base constant, because the base handler switches on its own
     * MSG_LOAD_WEBVIEW.
     */
    private static final int MSG_LOAD_WEBVIEW = 1;

    private boolean isClose;

    /**
     * Each overload adds one more extra; omitted flags fall back to the defaults in initDatas,
     * with the action bar shown and the toolbar hidden. None of them sets "content", so pages come
     * only from the url.
     */
    public static void ShowWebView(Context context, String Url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", Url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
    public static void ShowWebView(Context context, String Url, String title, boolean isClose) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", Url);
        intent.putExtra("title", title);
        intent.putExtra("close", isClose);
        context.startActivity(intent);
    }
    public static void ShowWebView(Context context, String Url, String title, boolean isClose, boolean isShowActionBar) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", Url);
        intent.putExtra("title", title);
        intent.putExtra("close", isClose);
        intent.putExtra("is_actionbar", isShowActionBar);
        context.startActivity(intent);
    }
    public static void ShowWebView(Context context, String Url, String title, boolean isClose, boolean isShowActionBar, boolean isShowToolbar) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", Url);
        intent.putExtra("title", title);
        intent.putExtra("close", isClose);
        intent.putExtra("is_actionbar", isShowActionBar);
        intent.putExtra("is_toolbar", isShowToolbar);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        clearMemory();
        super.onDestroy();
    }

    @Override
    protected void clearMemory() {
        ViewUnbindHelper.unbindReferences(getWindow().getDecorView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initLayout and initWebView look up views.
        setContentView(R.layout.activity_webview);

        initDatas();
        initLayout();
        initWebView();

        // Posting instead of loading directly runs the load on a later turn of the main loop,
        // after onCreate returns.
        weakHandler.sendEmptyMessage(MSG_LOAD_WEBVIEW);
    }

}
