/*
 * Hosts a single web page inside an activity and keeps the user in the app while it loads. The
 * intent supplies the page address or raw HTML and which bars to show. A weak-referenced handler
 * performs the actual load and toggles the loading overlay. A custom WebViewClient routes dial,
 * SMS, mail and media links to other apps, and it injects a script that hides page parts before
 * the view is shown. The chrome client hides the overlay and refreshes the bottom back and forward
 * buttons when progress reaches 100.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.widget.view.NonLeakingWebView;
import com.lanvinex.privacycall.utils.FileUtils;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WebActivity extends BaseActivity implements View.OnClickListener{
    protected static final int MSG_LOAD_WEBVIEW = 1;
    protected static final int MSG_SHOW_LOADING_PROGRESS = 90;
    protected static final int MSG_HIDE_LOADING_PROGRESS = 91;
    private static final int BTN_TAG_BACK = 0;
    private static final int BTN_TAG_FORWARD = 1;
    private static final int BTN_TAG_HOME = 2;
    private static final int BTN_TAG_CLOSE = 3;
    protected String title = "";
    protected String url = "http://google.com";
    protected String content = "";
    protected boolean isShowActionbar = true;
    protected boolean isShowToolbar = false;
    /**
     * Created when the activity is constructed, so it posts to that thread's looper, which is the
     * main thread for activities.
     */
    protected WeakHandler weakHandler = new WeakHandler(this);

    protected @BindView(R.id.webview)
    NonLeakingWebView webView;

    protected @BindView(R.id.rl_loading)
    RelativeLayout loadingLayer;
    ViewGroup bottomBar;

    /**
     * An extra missing from the intent yields null for title, url and content, replacing the
     * defaults above. The "lang" parameter with the locale language goes through
     * Utils.appendUrlParameter before anything loads, so the home button also reloads this
     * decorated address.
     */
    protected void initDatas() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            url = Utils.appendUrlParameter(url, null, "lang", Utils.getLocaleLanguage());
            isShowActionbar = getIntent().getBooleanExtra("is_actionbar", true);
            isShowToolbar = getIntent().getBooleanExtra("is_toolbar", false);
            content = getIntent().getStringExtra("content");
        }
    }

    /**
     * Drops every queued load and overlay message so none runs after destroy. Nulling the handler
     * also makes onProgressChanged skip its work from then on.
     */
    @Override
    protected void clearMemory() {
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
            weakHandler = null;
        }
    }

    @Override
    protected void onDestroy() {
        clearMemory();
        super.onDestroy();
    }

    /**
     * Reads the flags set by initDatas, so it must run after it. Button listeners are wired only
     * when the bottom bar is shown, which guarantees every view reaching onClick carries an
     * Integer tag.
     */
    protected void initLayout() {
        if (!TextUtils.isEmpty(title))
            setTitle(title);

        ViewGroup actionBar = (ViewGroup) findViewById(R.id.toolbar);
        Utils.setVisibleOrGone(actionBar, isShowActionbar);

        bottomBar = (ViewGroup)findViewById(R.id.bottombar);
        if (bottomBar != null) {
            if (isShowToolbar) {
                setBottomBarButton(bottomBar, R.id.btn_back, BTN_TAG_BACK);
                setBottomBarButton(bottomBar, R.id.btn_forward, BTN_TAG_FORWARD);
                setBottomBarButton(bottomBar, R.id.btn_home, BTN_TAG_HOME);
                setBottomBarButton(bottomBar, R.id.btn_close, BTN_TAG_CLOSE);

                updateBottomBtns();
            }

            Utils.setVisibleOrGone(bottomBar, isShowToolbar);
        }
    }

    /**
     * A missing button id is skipped silently, leaving that control untagged and inert.
     */
    private void setBottomBarButton(ViewGroup bar, int id, int tag) {
        ImageView button = (ImageView)bar.findViewById(id);
        if (button != null) {
            button.setTag(tag);
            button.setOnClickListener(this);
        }
    }

    /**
     * Constructing the WebViewClient makes the WebView invisible until the first page finishes.
     */
    protected void initWebView() {
        if (loadingLayer != null)
            loadingLayer.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        webView.setWebViewClient(new WebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // Every load goes to the network, and the overview-mode and wide-viewport settings below
        // fit the page to the screen width.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Failures when forcing software rendering are ignored, so the view keeps its default
        // layer type.
        try {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {

        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Fires on each page that completes, including history navigation, which keeps the
                // back and forward states current.
                if (newProgress >= 100) {
                    if (weakHandler != null) {
                        weakHandler.sendEmptyMessage(MSG_HIDE_LOADING_PROGRESS);

                        updateBottomBtns();
                    }
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.v("DEBUG190", consoleMessage.message() + "\n" + consoleMessage.messageLevel() + "\n" + consoleMessage.sourceId());
                // Returning true marks the message as handled after it is logged.
                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                finish();
            }
        });

        setPopupToolbar();
    }

    protected class WebViewClient extends android.webkit.WebViewClient {
        // hides attachments, comments, footer and header of the loaded page
        private String javascript = "javascript:(function() {"
                + "try{document.getElementsByClassName('article-attachments')[0].style.display = 'none';}catch(e){}"
                + "try{document.getElementsByClassName('sub-header comments-title')[0].style.display = 'none';}catch(e){}"
                + "try{document.getElementsByClassName('comment-list')[0].style.display = 'none';}catch(e){}"
                + "try{document.getElementsByClassName('comment-load-more-comments')[0].style.display = 'none';}catch(e){}"
                + "try{document.getElementsByClassName('comment-sign-in')[0].style.display = 'none';}catch(e){}"
                +"try{document.getElementsByClassName('comment-submit-request')[0].style.display = 'none';}catch(e){}"
                + " finally{"
                + "try{document.getElementsByClassName('footer')[0].style.display = 'none';}catch(e){}"
                + "try{document.getElementsByTagName('header')[0].style.display = 'none';}catch(e){}"
                + "}"
                + "})()";

        /**
         * Activity context used to launch external apps for non-web links.
         */
        private Context context;

        public WebViewClient(Context context) {
            super();

            this.context = context;
            if (webView != null) {
                webView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.v("DEBUG190", "url :" + url);
            try {
            if (url.startsWith("tel:")) {
                Intent call_intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                context.startActivity(call_intent);
            } else if (url.startsWith("sms:")) {
                Intent sms_intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                context.startActivity(sms_intent);
            } else if (url.startsWith("mailto:")) {
                Intent mail_intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                context.startActivity(mail_intent);
            } else if (url.equals("lanvinex://close")) {   //url로 close할 경우
                finish();
            } else if (url.endsWith(".mp3")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "audio/*");
                context.startActivity(intent);
            } else if (url.endsWith(".mp4") || url.endsWith(".3gp")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "video/*");
                context.startActivity(intent);
            } else if(url.contains("mobile/switch")) {
                // not loaded
            } else {
                view.loadUrl(url);
            }
            } catch (ActivityNotFoundException e) {
                LogUtils.v("DEBUG190", "no activity for url :" + url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.v("DEBUG190", "onPageFinished");

            if (webView != null) {
                webView.loadUrl(javascript);
                webView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Tags are set only by setBottomBarButton, which maps them to back, forward, home and
        // close.
        int btnTag = (Integer)v.getTag();

        if (btnTag == BTN_TAG_BACK) {
            if (webView.canGoBack())
                webView.goBack();
        } else if (btnTag == BTN_TAG_FORWARD) {
            if (webView.canGoForward())
                webView.goForward();
        } else if (btnTag == BTN_TAG_HOME) {
            webView.loadUrl(url);
        } else if (btnTag == BTN_TAG_CLOSE) {
            finish();
        }
    }

    /**
     * Any exception from the history checks leaves both back and forward disabled, because
     * canGoForward is still false and canGoBack is reset. Home and close stay enabled.
     */
    private void updateBottomBtns() {
        if (bottomBar == null || webView == null)
            return;

        boolean canGoBack = false;
        boolean canGoForward = false;
        try {
            canGoBack = webView.canGoBack();
            canGoForward = webView.canGoForward();
        } catch (Exception e) {
            canGoBack = false;
        }

        setDisable(bottomBar.findViewById(R.id.btn_back), canGoBack);
        setDisable(bottomBar.findViewById(R.id.btn_forward), canGoForward);
        setDisable(bottomBar.findViewById(R.id.btn_home), true);
        setDisable(bottomBar.findViewById(R.id.btn_close), true);
    }

    /**
     * The second argument is the enabled state: passing true enables the view.
     */
    private static void setDisable(View v, boolean enable) {
        if (v != null)
            v.setEnabled(enable);
    }

    /**
     * Holds the activity weakly so queued messages don't keep a finished activity in memory, and a
     * message that arrives after collection is ignored.
     */
    protected static class WeakHandler extends Handler {
        private final WeakReference<WebActivity> mActivity;

        private WeakHandler(WebActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_LOAD_WEBVIEW:
                        // The url wins over content; when both are empty nothing loads and the
                        // overlay stays hidden. Raw HTML gets a null base URL.
                        if (!TextUtils.isEmpty(activity.url)) {
                            activity.webView.loadUrl(activity.url);
                            this.sendEmptyMessage(MSG_SHOW_LOADING_PROGRESS);
                        } else if (!TextUtils.isEmpty(activity.content)) {
                            activity.webView.loadDataWithBaseURL(null, activity.content, "text/html", "UTF-8", null);
                            this.sendEmptyMessage(MSG_SHOW_LOADING_PROGRESS);
                        }
                        break;
                    case MSG_SHOW_LOADING_PROGRESS:
                        if (activity.loadingLayer != null)
                            activity.loadingLayer.setVisibility(View.VISIBLE);

                        break;
                    case MSG_HIDE_LOADING_PROGRESS:
                        if (activity.loadingLayer != null)
                            activity.loadingLayer.setVisibility(View.GONE);

                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back walks the page history first and leaves the activity only when there is
        // none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The address is fetched on an IO thread with a fresh OkHttp client, and the result is logged
     * on a new thread.
     */
    public void HtmlToString(String addr) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

                StringBuilder sbHtml = new StringBuilder();
                Response response = null;
                final Request request = new Request.Builder().url(addr).build();

                try {
                    response = okHttpClient.newCall(request).execute();

                    // Only status 200 reads the body, appending "\n" to each line. Any other
                    // status or an IOException emits an empty string.
                    if (response.code() == 200) { // Read data from Intput Stream
                        BufferedReader br = new BufferedReader(new InputStreamReader(response.body().byteStream(), "utf-8"));

                        String line = null;
                        while ((line = br.readLine()) != null) {
                            sbHtml.append(line + "\n");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing the response in finally releases the connection whether or not the
                    // read succeeded.
                    if (response != null)
                        response.close();
                }
                subscriber.onNext(sbHtml.toString());
            }

        }) .flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                // Writes the fetched text through FileUtils.jsonToFile before passing it on
                // unchanged.
                FileUtils.jsonToFile(s);
                return Observable.just(s);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                        LogUtils.v("DEBUG190", "html : " + s + " , url :" + url);
                    }
                });
    }
}
