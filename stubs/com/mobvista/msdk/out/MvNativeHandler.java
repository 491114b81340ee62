// Stand-in for the Mobvista SDK's MvNativeHandler (com.mobvista.msdk.out), which no registry here
// serves: a native ad request for one unit. No ad service is here, so every load() ends, posted to the
// main looper, in the listener's onAdLoadError (no fill).
package com.mobvista.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MvNativeHandler {
    static final String NO_FILL = "no fill";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> properties;
    private final List<Template> templates = new ArrayList<>();
    private NativeAdListener adListener;
    private NativeTrackingListener trackingListener;

    public MvNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    /** The request properties of a native ad unit (a map the caller may add to). */
    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        properties.put("layout_type", 0);
        return properties;
    }

    /** The templates as a JSON array of {"id", "ad_num"}. */
    public static String getTemplateString(List<Template> templates) {
        JSONArray array = new JSONArray();
        try {
            for (Template template : templates) {
                JSONObject object = new JSONObject();
                object.put("id", template.id);
                object.put("ad_num", template.adNum);
                array.put(object);
            }
        } catch (JSONException e) {
            // put() with int values does not throw
        }
        return array.toString();
    }

    public void addTemplate(Template template) {
        templates.add(template);
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void setTrackingListener(NativeTrackingListener trackingListener) {
        this.trackingListener = trackingListener;
    }

    public void load() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NativeAdListener listener = adListener;
                if (listener != null) {
                    listener.onAdLoadError(NO_FILL);
                }
            }
        });
    }

    /** Ties the ad's clicks to the views; with no ad served there is nothing to click through to. */
    public void registerView(View view, List<View> clickableViews, Campaign campaign) {
    }

    /** Same as registerView(view, null, campaign). */
    public void registerView(View view, Campaign campaign) {
        registerView(view, null, campaign);
    }

    public static class Template {
        private final int id;
        private final int adNum;

        public Template(int id, int adNum) {
            this.id = id;
            this.adNum = adNum;
        }
    }

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Frame> frames);
    }

    public interface NativeTrackingListener {
        void onStartRedirection(Campaign campaign, String url);

        void onRedirectionFailed(Campaign campaign, String url);

        void onFinishRedirection(Campaign campaign, String url);

        void onDownloadStart(Campaign campaign);

        void onDownloadFinish(Campaign campaign);

        void onDownloadProgress(int progress);

        boolean onInterceptDefaultLoadingDialog();

        void onShowLoading(Campaign campaign);

        void onDismissLoading(Campaign campaign);
    }
}
