/*
 * Wraps the Mobvista native ad SDK for one fixed unit id. The constructor takes the shared SDK
 * object and issues a preload at once. loadNative then builds a fresh handler for that unit and
 * attaches ad and tracking callbacks. It starts the load, and each successful load triggers
 * another preload. Ad callbacks pass results on to the current MvNativeListener, which may be null
 * and is checked before every call. release frees the SDK object taken in the constructor.
 */
package com.lanvinex.privacycall.ads.mobvista;

import android.content.Context;

import com.lanvinex.privacycall.ads.mobvista.listener.MvNativeListener;
import com.lanvinex.privacycall.utils.LogUtils;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MvNative {

    private final static String TAG = "MvNative";

    private Context context;

    /**
     * Shared by preloadNative and loadNative, so the preload and the load request target the same
     * unit.
     */
    private String unit_id = "3815";

    private MobVistaSDK sdk;

    private MvNativeHandler nativeHandle;

    /**
     * Set to the first campaign of each non-empty onAdLoaded result before its type is checked, so
     * it can hold a campaign that was never forwarded.
     */
    private Campaign campaign;

    /**
     * Read when each callback fires rather than when the handler is built, so replacing it through
     * the setter also affects loads already in flight.
     */
    private MvNativeListener mvNativeListener;

    public MvNative(Context context, MvNativeListener mvNativeListener) {
        this.context = context;
        this.mvNativeListener = mvNativeListener;

        // Must be assigned before preloadNative below, which calls sdk.preload and would fail on a
        // null sdk.
        sdk = MobVistaSDKFactory.getMobVistaSDK();

        preloadNative();
    }

    public void preloadNative() {
        // The ad count and the single template match those loadNative uses, with image preloading
        // switched on as well.
        Map<String, Object> properties = new HashMap<>();
        properties.put("layout_type", 0);
        properties.put("unit_id", unit_id);
        List<MvNativeHandler.Template> templates = new ArrayList<>();
        MvNativeHandler.Template suTemplate = new MvNativeHandler.Template(2, 1);
        templates.add(suTemplate);
        properties.put("native_info", MvNativeHandler.getTemplateString(templates));
        properties.put("ad_num", 2);
        properties.put("isPreloadImg", true);

        sdk.preload(properties);
    }

    /**
     * Builds a new handler on every call and replaces the previous one. Callbacks forward the
     * handler that was built for their own request.
     */
    public void loadNative() {
        // The SDK-provided property map for the unit gets ad_num overwritten to 2, the same count
        // the preload asks for.
        final Map<String, Object> properties = MvNativeHandler.getNativeProperties(unit_id);
        properties.put("ad_num", 2);
        final MvNativeHandler handler = new MvNativeHandler(properties, context);
        nativeHandle = handler;
        MvNativeHandler.Template suTemplate = new MvNativeHandler.Template(2, 1);
        nativeHandle.addTemplate(suTemplate);
        nativeHandle.setAdListener(new MvNativeHandler.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int template) {
                // A null or empty list forwards nothing, but the log line and the re-preload below
                // still run.
                if (campaigns != null && campaigns.size() > 0) {
                    campaign = campaigns.get(0);
                    // Only the first campaign is looked at; later entries in the list are ignored,
                    // and a first campaign of any other type is stored but not forwarded.
                    if (campaign.getType() == 1) {
                        if (mvNativeListener != null)
                            mvNativeListener.onAdLoaded(campaign, handler);
                    }
                }
                LogUtils.v(TAG, "onAdLoaded");

                // Runs after every onAdLoaded, whether or not anything was forwarded; the error
                // path below does not preload again.
                preloadNative();
            }

            @Override
            public void onAdLoadError(String message) {

                LogUtils.v(TAG, "onAdLoadError" + message);
                if (mvNativeListener != null)
                    mvNativeListener.onAdLoadError(message);
            }

            @Override
            public void onAdClick(Campaign campaign) {
                if (mvNativeListener != null)
                    mvNativeListener.onAdClick(campaign);
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {
                if (mvNativeListener != null)
                    mvNativeListener.onAdFramesLoaded(list);
            }
        });
        // Download events are only logged, and the redirection and loading callbacks do nothing.
        nativeHandle.setTrackingListener(new MvNativeHandler.NativeTrackingListener() {
            @Override
            public void onStartRedirection(Campaign campaign, String s) {

            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String s) {

            }

            @Override
            public void onFinishRedirection(Campaign campaign, String s) {

            }

            @Override
            public void onDownloadStart(Campaign campaign) {
                LogUtils.v(TAG, "start---");
            }

            @Override
            public void onDownloadFinish(Campaign campaign) {
                LogUtils.v(TAG, "finish---");
            }

            @Override
            public void onDownloadProgress(int i) {
                LogUtils.v(TAG, "progress----" + i);
            }

            @Override
            public boolean onInterceptDefaultLoadingDialog() {
                return false;
            }

            @Override
            public void onShowLoading(Campaign campaign) {

            }

            @Override
            public void onDismissLoading(Campaign campaign) {

            }

        });
        // Called last, after both listeners are attached, so no callback arrives before a handler
        // for it exists.
        nativeHandle.load();
    }

    /**
     * Releases only the SDK object; the last handler and campaign stay referenced by this
     * instance.
     */
    public void release(){
        if (sdk != null) {
            sdk.release();
        }
    }

    public void setMvNativeListener(MvNativeListener mvNativeListener) {
        this.mvNativeListener = mvNativeListener;
    }
}
