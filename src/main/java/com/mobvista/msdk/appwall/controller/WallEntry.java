/*
 * Manages an app-wall entry button inside a host ViewGroup: it sets up the entry view, shows an
 * icon and a "new" badge from a cached JSON config and then from a freshly fetched one, and
 * launches the wall activity on click. All view work goes through a main-looper Handler, whose
 * message codes mean set up views (0), apply cached config (1), apply fetched config (2) and
 * handle a click (3). bind() drives the flow: it reads the wicon setting, posts message 0, then
 * calls loadEntry, which posts 1 for any cached JSON and 2 when EntryLoader succeeds. The config
 * JSON and the last click time are stored in SharedPerferenceManager under keys built from app id
 * and unit id, and updateVisibility compares them to decide whether the badge shows.
 */
package com.mobvista.msdk.appwall.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobvista.msdk.appwall.loader.EntryLoader;
import com.mobvista.msdk.appwall.loader.LoadCallback;
import com.mobvista.msdk.appwall.entity.EntryInfo;
import com.mobvista.msdk.appwall.report.WallReportController;
import com.mobvista.msdk.base.cache.sharedperference.SharedPerferenceManager;
import com.mobvista.msdk.base.common.image.CommonImageLoader;
import com.mobvista.msdk.base.common.image.CommonImageLoaderListener;
import com.mobvista.msdk.base.controller.MVSDKContext;
import com.mobvista.msdk.base.utils.CommonLogUtil;
import com.mobvista.msdk.setting.Setting;
import com.mobvista.msdk.setting.SettingManager;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public class WallEntry {
    public static final String TAG = "a";
    /**
     * Caller's option map: the constructor reads unit_id and wall_entry from it, openWall writes
     * its "type" key, and startWallActivity copies its entries into intent extras.
     */
    public Map<String, Object> params;
    /**
     * Held weakly so the entry does not keep the host container or its context alive; every use
     * checks get() for null first.
     */
    public WeakReference<ViewGroup> containerRef;
    public WeakReference<Context> contextRef;
    public String unitId;
    public Resources resources;
    public WallReportController reportController;
    /**
     * Badge container; message 0 resets it to null and looks it up again, then hides it, and only
     * updateVisibility can make it visible.
     */
    public ViewGroup newTipArea;
    /**
     * Receives the loaded icon bitmap; message 2 uses whether it already has a drawable to decide
     * whether to update the badge before the new image arrives.
     */
    public ImageView handleImageView;
    /**
     * May be supplied by the caller through the wall_entry param; otherwise message 0 fills it
     * from the inflated layout.
     */
    public View entryView;

    /**
     * Bound to the main looper, so every view change below happens on the UI thread, whatever
     * thread posts the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // View setup: either inflate the SDK layout or attach the caller's view, then find
                // the icon and badge views inside it.
                case 0:
                    if (null == entryView) {
                        if (contextRef != null && contextRef.get() != null) {
                            if (containerRef != null && containerRef.get() != null) {
                                // The layout id is looked up by name in the SDK package at run
                                // time; with a root given, View.inflate attaches the layout and
                                // returns the root, so entryView becomes the container itself and
                                // no "cs" tag is set.
                                entryView = View.inflate(contextRef.get(), contextRef.get().getResources().getIdentifier("mobvista_wall_layout_handler_entry", "layout", MVSDKContext.getInstance().getPackageName()), containerRef.get());
                            }
                        }
                    } else {
                        // A caller-supplied view with no parent is added to the container; in both
                        // branches the container gets the "cs" tag, which selects the tag-based
                        // lookup below.
                        if (entryView != null && entryView.getParent() == null) {
                            if (containerRef != null && containerRef.get() != null) {
                                containerRef.get().addView(entryView);
                                containerRef.get().setTag("cs");
                            }
                        } else {
                            if (containerRef != null && containerRef.get() != null) {
                                containerRef.get().setTag("cs");
                            }
                        }
                    }
                    newTipArea = null;
                    if (containerRef != null && containerRef.get() != null) {
                        // Tagged container means a caller-supplied view: an ImageView is used
                        // directly as the icon with no badge, otherwise its children are found by
                        // the tags "imageview" and "newtip".
                        if (containerRef.get().getTag() != null && containerRef.get().getTag().toString().equals("cs")) {
                            if (entryView != null) {
                                if (entryView instanceof ImageView) {
                                    handleImageView = (ImageView) entryView;
                                } else {
                                    handleImageView = (ImageView) entryView.findViewWithTag("imageview");
                                    newTipArea = (ViewGroup) entryView.findViewWithTag("newtip");
                                }
                            }
                        } else {
                            // Untagged means the inflated SDK layout: views are found by
                            // resource-id names, and the badge image is given its drawable here.
                            if (contextRef != null && contextRef.get() != null) {
                                handleImageView = (ImageView) entryView.findViewById(contextRef.get().getResources().getIdentifier("mobvista_handle_imageview", "id", MVSDKContext.getInstance().getPackageName()));
                                ((ImageView) entryView.findViewById(contextRef.get().getResources().getIdentifier("mobvista_handle_newtip_iv", "id", MVSDKContext.getInstance().getPackageName()))).setImageResource(contextRef.get().getResources().getIdentifier("mobvista_wall_new_tip", "drawable", MVSDKContext.getInstance().getPackageName()));
                                newTipArea = (ViewGroup) entryView.findViewById(contextRef.get().getResources().getIdentifier("mobvista_handle_newtip_area", "id", MVSDKContext.getInstance().getPackageName()));
                            }
                        }
                    }
                    // The badge starts hidden after every setup pass.
                    if (newTipArea != null) {
                        newTipArea.setVisibility(View.GONE);
                    }

                    break;
                // Applies the cached JSON string posted by loadEntry; the badge is evaluated only
                // after the icon image loads successfully.
                case 1:
                    try {
                        String cache = (String) msg.obj;
                        JSONObject jsonObject = new JSONObject(cache);
                        final EntryInfo entryInfo = EntryInfo.parse(jsonObject);
                        final String imageStr = entryInfo.getImage();
                        if (contextRef != null && contextRef.get() != null) {
                            CommonImageLoader.getInstance(contextRef.get()).load(imageStr, new CommonImageLoaderListener() {
                                @Override
                                public void onSuccessLoad(Bitmap bitmap, String url) {
                                    if (handleImageView != null) {
                                        handleImageView.setImageBitmap(bitmap);
                                    }
                                    // Holds the millisecond time of the last click written by
                                    // message 3; if nothing is stored the time stays 0, so with rp
                                    // set the badge shows once now exceeds rpt seconds after the
                                    // epoch.
                                    String key = "entry_click_time_" + MVSDKContext.getInstance().getAppId() + "_" + unitId;
                                    String temp = SharedPerferenceManager.getInstance().get(key);
                                    long time = 0;
                                    if (!TextUtils.isEmpty(temp)) {
                                        time = Long.parseLong(temp);
                                    }
                                    updateVisibility(entryInfo.isRp(), newTipArea, time, entryInfo.getRpt());
                                }

                                @Override
                                public void onFailedLoad(String message, String url) {
                                    CommonLogUtil.e(TAG, "load entry error!");
                                }
                            });
                        }
                    } catch (Exception e) {
                        // A malformed cache string makes the JSON parse throw; it is caught here
                        // so the handler keeps running.
                        e.printStackTrace();
                    }
                    break;
                // Applies freshly fetched JSON from EntryLoader; it is stored first so the next
                // loadEntry posts it as message 1.
                case 2:
                    final JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject != null) {
                        String key = "entry_" + MVSDKContext.getInstance().getAppId() + "_" + unitId;
                        SharedPerferenceManager.getInstance().put(key, jsonObject.toString());
                        String imageStr = jsonObject.optString("image");
                        // If an icon is already showing, for example from the cache, the badge is
                        // updated at once; it is updated again after the new image loads.
                        if (handleImageView != null && handleImageView.getDrawable() != null) {
                            key = "entry_click_time_" + MVSDKContext.getInstance().getAppId() + "_" + unitId;
                            String temp = SharedPerferenceManager.getInstance().get(key);
                            long time = 0;
                            if (!TextUtils.isEmpty(temp)) {
                                time = Long.parseLong(temp);
                            }
                            updateVisibility(jsonObject.optBoolean("rp"), newTipArea, time, jsonObject.optLong("rpt"));
                        }
                        if (contextRef != null && contextRef.get() != null) {
                            CommonImageLoader.getInstance(contextRef.get()).load(imageStr, new CommonImageLoaderListener() {
                                @Override
                                public void onSuccessLoad(Bitmap bitmap, String url) {

                                    if (handleImageView != null) {
                                        handleImageView.setImageBitmap(bitmap);
                                    }
                                    String key = "entry_click_time_" + MVSDKContext.getInstance().getAppId() + "_" + unitId;
                                    String temp = SharedPerferenceManager.getInstance().get(key);
                                    long time = 0;
                                    if (!TextUtils.isEmpty(temp)) {
                                        time = Long.parseLong(temp);
                                    }
                                    updateVisibility(jsonObject.optBoolean("rp"), newTipArea, time, jsonObject.optLong("rpt"));
                                }

                                @Override
                                public void onFailedLoad(String message, String url) {
                                    CommonLogUtil.e(TAG, "load entry error!");
                                }
                            });
                        }
                    }

                    break;
                // Click: stores the current time as the click time, hides the badge, then opens
                // the wall; with rpt 3600 a later update shows the badge again only an hour after
                // this click.
                case 3:
                    final ViewGroup newtip = (ViewGroup) msg.obj;
                    int wicon = msg.arg1;
                    Long clickTime = System.currentTimeMillis();
                    String key = "entry_click_time_" + MVSDKContext.getInstance().getAppId() + "_" + unitId;

                    SharedPerferenceManager.getInstance().put(key, clickTime + "");
                    if (newtip != null) {
                        newtip.setVisibility(View.GONE);
                    }
                    // contextRef.get() may be null here; openWall then returns without doing
                    // anything.
                    if (contextRef != null) {
                        openWall(contextRef.get(), wicon);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * unit_id and wall_entry are read if present; the context references and reportController are
     * created only for a non-null container, and the container's context is handed to MVSDKContext
     * if it has none yet.
     */
    public WallEntry(ViewGroup container, Map<String, Object> params, Resources res) {
        this.params = params;
        if (params.containsKey("unit_id")) {
            unitId = (String) params.get("unit_id");
        }
        if (params.containsKey("wall_entry")) {
            entryView = (View) params.get("wall_entry");
        }
        if (container != null) {
            containerRef = new WeakReference<ViewGroup>(container);
            contextRef = new WeakReference<Context>(container.getContext());
            if (MVSDKContext.getInstance().getContext() == null) {
                if (contextRef != null) {
                    MVSDKContext.getInstance().setmContext(contextRef.get());
                }
            }
            reportController = new WallReportController(container.getContext());
        }
        this.resources = res;
    }

    /**
     * wicon 0 or 1 opens the wall; any other value needs the native controller class on the
     * classpath to open the "shuffle" type, and if the class is missing the error is logged and
     * nothing launches.
     */
    public void openWall(final Context context, final int wicon) {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        if (params != null) {
            if (wicon == 1 || wicon == 0) {
                params.put("type", "wall");
            } else {
                try {
                    Class.forName("com.mobvista.msdk.mvnative.controller.NativeController");
                    params.put("type", "shuffle");
                } catch (Exception e) {
                    CommonLogUtil.e(TAG, "please make sure that mobvista_native.jar in the project");
                    return;
                }
            }
            if (params != null) {
                // Launches with the context held in contextRef.
                startWallActivity(contextRef.get(), params);
            } else {
                CommonLogUtil.e(TAG, "appwall map is null");
                return;
            }
        }
    }

    /**
     * Entry point: reads wicon from the app's setting, falling back to the default setting when
     * there is none for this app id.
     */
    public void bind() {
        String appId = MVSDKContext.getInstance().getAppId();
        Setting setting = SettingManager.getInstance().getSettingByAppId(appId);
        if (setting == null) {
            setting = SettingManager.getInstance().getDefaultSetting();
        }
        final int wicon = setting.getWicon();

        // wicon 0 with a live container hides the container and skips loading and click handling.
        if ((wicon == 0) && (containerRef != null && containerRef.get() != null)) {
            containerRef.get().setVisibility(View.INVISIBLE);
        } else {
            // Message 0 is queued before loadEntry posts anything, so on the main queue view setup
            // runs before the cached config is applied.
            handler.sendEmptyMessage(0);
            loadEntry(handleImageView, newTipArea);
            if (containerRef != null && containerRef.get() != null) {
                // The click listener goes on the container, not on the entry view.
                containerRef.get().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (contextRef == null || contextRef.get() == null) {
                            return;
                        }
                        handleEntryClick(newTipArea, contextRef.get(), params, wicon);
                    }
                });
            }
        }
    }

    /**
     * Reports the click right away, then hands the badge, time store and wall launch to message 3
     * on the main thread.
     */
    public void handleEntryClick(ViewGroup newtip, final Context context, Map<String, Object> params, final int wicon) {
        reportController.reportEntryClick(MVSDKContext.getInstance().getAppId(), unitId);
        Message message = handler.obtainMessage();
        message.what = 3;
        message.obj = newtip;
        message.arg1 = wicon;
        handler.sendMessage(message);
    }

    /**
     * Reports a page view, posts any cached JSON as message 1, then starts a network load whose
     * success posts message 2; a failed load is ignored, so the cached entry stays on screen.
     */
    public void loadEntry(ImageView img, ViewGroup newtip) {
        if (reportController != null) {
            reportController.reportEntryPv(unitId, MVSDKContext.getInstance().getAppId());
        }
        String key = "entry_" + MVSDKContext.getInstance().getAppId() + "_" + unitId;
        String cache = SharedPerferenceManager.getInstance().get(key);
        if (!TextUtils.isEmpty(cache)) {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = cache;
            handler.sendMessage(message);
        }
        if (contextRef != null && contextRef.get() != null) {
            EntryLoader entryLoader = new EntryLoader(contextRef.get());
            entryLoader.load(unitId, new LoadCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    message.obj = jsonObject;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailed(String errorCode) {

                }
            });
        }
    }

    /**
     * With rp set, the badge shows only when now > time + rpt × 1000 (rpt in seconds); for
     * example, a click at T with rpt 86400 shows it after T + 86,400,000 ms, and before that its
     * visibility is left as is. With rp false it is hidden.
     */
    public void updateVisibility(boolean rp, ViewGroup newtip, long time, long rpt) {
        if (newtip != null) {
            long current = System.currentTimeMillis();
            if (rp) {
                if (current > (time + rpt * 1000)) {
                    newtip.setVisibility(View.VISIBLE);
                }
            } else {
                newtip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 拉起Wall
     */
    public void startWallActivity(Context context, Map<String, Object> params) {
        // The activity class is loaded by name, so if it is absent the lookup throws, the catch
        // below logs it, and no launch happens.
        try {
            Class<?> activity = Class.forName("com.mobvista.msdk.shell.MVActivity");
            Intent intent = new Intent(context, activity);
            // Needed so the start works from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("unit_id", unitId);
            // Bitmaps and resource ids are copied whenever their key is present; each cast assumes
            // the value's type, and a wrong type throws into the outer catch and cancels the
            // launch.
            if (params.containsKey("wall_title_background")) {
                intent.putExtra("wall_title_background", (Bitmap) params.get("wall_title_background"));
            }
            if (params.containsKey("wall_title_logo")) {
                intent.putExtra("wall_title_logo", (Bitmap) params.get("wall_title_logo"));
            }
            if (params.containsKey("wall_title_background_id")) {
                intent.putExtra("wall_title_background_id", ((Integer) params.get("wall_title_background_id")).intValue());
            }
            if (params.containsKey("wall_title_logo_id")) {
                intent.putExtra("wall_title_logo_id", ((Integer) params.get("wall_title_logo_id")).intValue());
            }
            if (params.containsKey("wall_main_background_id")) {
                intent.putExtra("wall_main_background_id", ((Integer) params.get("wall_main_background_id")).intValue());
            }
            if (params.containsKey("wall_tab_background_id")) {
                intent.putExtra("wall_tab_background_id", ((Integer) params.get("wall_tab_background_id")).intValue());
            }
            if (params.containsKey("wall_tab_line_background_id")) {
                intent.putExtra("wall_tab_line_background_id", ((Integer) params.get("wall_tab_line_background_id")).intValue());
            }
            if (params.containsKey("wall_button_background_id")) {
                intent.putExtra("wall_button_background_id", ((Integer) params.get("wall_button_background_id")).intValue());
            }
            if (params.containsKey("wall_load_id")) {
                intent.putExtra("wall_load_id", ((Integer) params.get("wall_load_id")).intValue());
            }
            // Color values are forwarded only when greater than zero; zero or negative ints are
            // dropped.
            if (params.containsKey("wall_status_color")) {
                int color = (Integer) params.get("wall_status_color");
                if (color > 0) {
                    intent.putExtra("wall_status_color", color);
                }
            }
            if (params.containsKey("wall_navigation_color")) {
                int color = (Integer) params.get("wall_navigation_color");
                if (color > 0) {
                    intent.putExtra("wall_navigation_color", color);
                }
            }
            if (params.containsKey("wall_title_background_color")) {
                int color = (Integer) params.get("wall_title_background_color");
                if (color > 0) {
                    intent.putExtra("wall_title_background_color", color);
                }
            }
            if (params.containsKey("wall_facebook_placement_id")) {
                String placementId = (String) params.get("wall_facebook_placement_id");
                if (!TextUtils.isEmpty(placementId)) {
                    intent.putExtra("wall_facebook_placement_id", placementId);
                }
            }
            // The tab index is forwarded only when it is zero or more.
            if (params.containsKey("wall_current_tab_id")) {
                int currentTabId = (Integer) params.get("wall_current_tab_id");
                if (currentTabId >= 0) {
                    intent.putExtra("wall_current_tab_id", currentTabId);
                }
            }

            if (params.containsKey("wall_tab_selected_text_color")) {
                intent.putExtra("wall_tab_selected_text_color", (String) params.get("wall_tab_selected_text_color"));
            }

            if (params.containsKey("wall_tab_unselected_text_color")) {
                intent.putExtra("wall_tab_unselected_text_color", (String) params.get("wall_tab_unselected_text_color"));
            }

            if (params.containsKey("wall_title_logo_text")) {
                String logoText = (String) params.get("wall_title_logo_text");
                if (!TextUtils.isEmpty(logoText)) {
                    intent.putExtra("wall_title_logo_text", logoText);
                }
            }
            if (params.containsKey("wall_title_logo_text_color")) {
                int logoTextColor = (Integer) params.get("wall_title_logo_text_color");
                if (logoTextColor > 0) {
                    intent.putExtra("wall_title_logo_text_color", logoTextColor);
                }
            }
            if (params.containsKey("wall_title_logo_text_size")) {
                int logoTextSize = (Integer) params.get("wall_title_logo_text_size");
                if (logoTextSize > 0) {
                    intent.putExtra("wall_title_logo_text_size", logoTextSize);
                }
            }
            if (params.containsKey("wall_title_logo_text_typeface")) {
                int logoTextTypeface = (Integer) params.get("wall_title_logo_text_typeface");
                if (logoTextTypeface > 0) {
                    intent.putExtra("wall_title_logo_text_typeface", logoTextTypeface);
                }
            }
            // Only a real Boolean is forwarded; a value of any other type is ignored instead of
            // throwing.
            if (params.containsKey("cancel_admob_audo_download_image") && (params.get("cancel_admob_audo_download_image") instanceof Boolean)) {
                intent.putExtra("cancel_admob_audo_download_image", ((Boolean) params.get("cancel_admob_audo_download_image")).booleanValue());
            }
            // Carries the wall or shuffle type that openWall put into params.
            if (params.containsKey("type")) {
                String mvType = (String) params.get("type");
                if (!TextUtils.isEmpty(mvType)) {
                    intent.putExtra("type", mvType);
                }
            }
            if (params.containsKey("wall_current_tab_id")) {
                int currentTabId = (Integer) params.get("wall_current_tab_id");
                if (currentTabId >= 0) {
                    intent.putExtra("wall_current_tab_id", currentTabId);
                }
            }
            // Shape color and height are forwarded when zero or more.
            if (params.containsKey("wall_tab_shape_color")) {
                int tabShapeColor = (Integer) params.get("wall_tab_shape_color");
                if (tabShapeColor >= 0) {
                    intent.putExtra("wall_tab_shape_color", tabShapeColor);
                }
            }

            if (params.containsKey("wall_tab_shape_height")) {
                int tabShapeHeight = (Integer) params.get("wall_tab_shape_height");
                if (tabShapeHeight >= 0) {
                    intent.putExtra("wall_tab_shape_height", tabShapeHeight);
                }
            }

            // Any exception while building the intent or starting the activity is logged under the
            // MVActivity tag and the launch is skipped.
            context.startActivity(intent);
        } catch (Exception e) {
            CommonLogUtil.e("MVActivity", "", e);
        }
    }

}
