/*
 * Holds one native ad parsed from the server's XML. The constructor stores the placement and the
 * raw text and parses it at once, filling asset, click and tracker fields; each field stays null
 * when its element is absent. The impression and click trackers are sent as background GET
 * requests on the IO scheduler and then notify an optional AdsListener. actionClick sends the
 * click tracker and then opens the click URL in a new task. setBitmap and getBitmap only store and
 * return a bitmap; nothing here loads one.
 */
package com.lanvinex.privacycall.ads.applovin.data;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvinex.privacycall.ads.AdsListener;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.utils.LogUtils;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import rx.Completable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class AppLovinNativeData {
    private static final String TAG = "AppLovinNativeData";

    // XML tag
    // parent tag
    private static final String ACTION = "Action";
    private static final String IMAGE = "Image";
    private static final String TEXT = "Text";
    private static final String VIDEO = "Video";
    private static final String TRACKER = "Tracker";

    // attribute tag
    private static final String TYPE = "type";

    // value tag
    private static final String HEADLINE = "headline";
    private static final String MAIN = "main";
    private static final String RATING = "rating";
    private static final String CTA = "cta";
    private static final String ICON = "icon";
    private static final String IMPRESSION = "impression";
    private static final String COMPLETION = "completion";

    /**
     * Kept unchanged for getOriginXml. placement is also the log tag in Log().
     */
    private String originXml;
    private String placement;

    /**
     * Set by parse from element text. When an element repeats, the last one wins: two <Image
     * type="icon"> elements leave the second URL here.
     */
    private String assetImageMain;
    private String assetImageIcon;
    private String assetVideoMain;
    private String assetTextHeadline;
    private String assetTextMain;
    private String assetTextCTA;
    private String assetTextRating;

    /**
     * Never set by parsing; only setBitmap changes it.
     */
    private Bitmap bitmap;

    private String actionsClick;
    private String trackerImpression;
    private String trackerCompletion;

    /**
     * Set through setClickListener. While it is null, the tracker methods notify no one.
     */
    private AdsListener adsListener;

    public AppLovinNativeData(String placement, String xml) {
        this.originXml = xml;
        this.placement = placement;
        initialize();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getOriginXml() {
        return originXml;
    }

    public String getPlacement() {
        return placement;
    }

    public String getAssetImageMain() {
        return assetImageMain;
    }

    public String getAssetImageIcon() {
        return assetImageIcon;
    }

    public String getAssetVideoMain() {
        return assetVideoMain;
    }

    public String getAssetTextHeadline() {
        return assetTextHeadline;
    }

    public String getAssetTextMain() {
        return assetTextMain;
    }

    public String getAssetTextCTA() {
        return assetTextCTA;
    }

    public String getAssetTextRating() {
        return assetTextRating;
    }

    public String getActionsClick() {
        return actionsClick;
    }

    public String getTrackerImpression() {
        return trackerImpression;
    }

    public String getTrackerCompletion() {
        return trackerCompletion;
    }

    public void setClickListener(AdsListener listener) {
        this.adsListener = listener;
    }

    /**
     * Does nothing, not even the listener callback, when the impression URL is null or empty. The
     * request runs on the IO scheduler, while onLoaded is called synchronously on the caller's
     * thread, usually before the request finishes. Every call sends the tracker again.
     */
    public void trackerImpression() {
        if(!TextUtils.isEmpty(trackerImpression)) {
            Completable.fromAction(new Action0() {
                @Override
                public void call() {
                    // A fresh client, separate from the one in AppLovinS2SConnect, so that
                    // client's timeouts, gzip and logging do not apply here.
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(trackerImpression)
                            .build();
                    try {
                        Response response = client.newCall(request).execute();
                        if (!response.isSuccessful()) {
                        }

                        // Logs the success flag in both cases. The body is then closed to release
                        // the connection. An IOException from execute only prints a stack trace.
                        LogUtils.e(TAG, "Impression. Response : " + response.isSuccessful());
                        response.body().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe();

            if(adsListener != null) {
                adsListener.onLoaded(3);
            }
        }
    }

    /**
     * Sends the URL parsed from the Tracker element of type "completion"; there is no separate
     * click tracker. Like trackerImpression, it does nothing when that URL is empty.
     */
    public void trackerClick() {
        if(!TextUtils.isEmpty(trackerCompletion)) {
            Completable.fromAction(new Action0() {
                @Override
                public void call() {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(trackerCompletion)
                            .build();
                    try {
                        Response response = client.newCall(request).execute();
                        if (!response.isSuccessful()) {
                        }

                        LogUtils.e(TAG, "Click. Response : " + response.isSuccessful());
                        response.body().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe();

            if(adsListener != null) {
                adsListener.onClick(3);
            }
        }
    }

    /**
     * The tracker is sent even when no action URL exists. The NEW_TASK flag is needed because the
     * activity is started from the application context, not from an activity. If no app handles
     * the URI, startActivity throws ActivityNotFoundException.
     */
    public void actionClick() {
        trackerClick();
        if(!TextUtils.isEmpty(actionsClick)) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(actionsClick));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PrivacyCall.getAppContext().startActivity(i);
        }
    }

    private void initialize() {
        parse();
    }

    /**
     * Walks the pull events and handles each start tag it knows. nextText reads the element's text
     * and leaves the parser on the matching end tag. A parse or I/O error ends the loop quietly:
     * fields set before the error keep their values and the rest stay null.
     */
    private void parse() {
        if(!TextUtils.isEmpty(originXml)) {
            try {
                XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                // With namespace awareness on, getName returns the local name, and attributes are
                // looked up with a null namespace.
                parserFactory.setNamespaceAware(true);
                XmlPullParser pullParser = parserFactory.newPullParser();
                pullParser.setInput(new StringReader(originXml));

                int eventType = pullParser.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        if (pullParser.getName().equals(IMAGE)) {
                            // Image, Text and Tracker elements need a type attribute. Without one,
                            // type is null and equals throws a NullPointerException, which neither
                            // catch clause handles, so it escapes the constructor.
                            String type = pullParser.getAttributeValue(null, TYPE);

                            // Image types other than main and icon are skipped; the loop simply
                            // steps past their content.
                            if (type.equals(MAIN)) {
                                assetImageMain = pullParser.nextText();
                            }
                            else if (type.equals(ICON)) {
                                assetImageIcon = pullParser.nextText();
                            }
                        }
                        else if (pullParser.getName().equals(TEXT)) {
                            String type = pullParser.getAttributeValue(null, TYPE);

                            // For example, <Text type="cta">Install</Text> sets assetTextCTA to
                            // "Install".
                            if (type.equals(HEADLINE)) {
                                assetTextHeadline = pullParser.nextText();
                            }
                            else if (type.equals(MAIN)) {
                                assetTextMain = pullParser.nextText();
                            }
                            else if (type.equals(CTA)) {
                                assetTextCTA = pullParser.nextText();
                            }
                            else if (type.equals(RATING)) {
                                assetTextRating = pullParser.nextText();
                            }
                        }
                        else if (pullParser.getName().equals(VIDEO)) {
                            // Video and Action take their text without checking any attribute.
                            assetVideoMain = pullParser.nextText();
                        }
                        else if (pullParser.getName().equals(ACTION)) {
                            actionsClick = pullParser.nextText();
                        }
                        else if (pullParser.getName().equals(TRACKER)) {
                            String type = pullParser.getAttributeValue(null, TYPE);

                            if (type.equals(IMPRESSION)) {
                                trackerImpression = pullParser.nextText();
                            }
                            else if (type.equals(COMPLETION)) {
                                trackerCompletion = pullParser.nextText();
                            }
                        }
                    }
                    // After nextText the parser sits on an END_TAG, so next moves past it to the
                    // following event.
                    eventType = pullParser.next();
                }
            } catch (XmlPullParserException e) {
            } catch (IOException e) {
            }
        }
    }

    /**
     * Dumps every parsed field except the bitmap at error level, tagged with the placement.
     */
    public void Log() {
        LogUtils.e(placement, "assetImageMain : " + assetImageMain);
        LogUtils.e(placement, "assetImageIcon : " + assetImageIcon);
        LogUtils.e(placement, "assetVideoMain : " + assetVideoMain);
        LogUtils.e(placement, "assetTextHeadline : " + assetTextHeadline);
        LogUtils.e(placement, "assetTextMain : " + assetTextMain);
        LogUtils.e(placement, "assetTextCTA : " + assetTextCTA);
        LogUtils.e(placement, "assetTextRating : " + assetTextRating);
        LogUtils.e(placement, "actionsClick : " + actionsClick);

        LogUtils.e(placement, "trackerImpression : " + trackerImpression);
        LogUtils.e(placement, "trackerCompletion : " + trackerCompletion);
    }
}
