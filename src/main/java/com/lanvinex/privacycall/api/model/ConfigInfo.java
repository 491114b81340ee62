/*
 * Parses a config JSON response and pushes it into Global: the constructor fills version, device
 * and app from the text, then applyData() copies them with fallbacks and starts a remote config
 * fetch. Each section is read in its own try, so one bad section leaves the others intact.
 */
package com.lanvinex.privacycall.api.model;

import android.text.TextUtils;

import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigInfo {

    public Version version;
    public Device  device;
    public String  app;

    public class Version {
        public String minimum;
        public String store;
    }

    public class Country {
        public String country_code = "unknown";
    }

    public class Device {
        public String fingerprint = "N";
    }

    public ConfigInfo(String response_data) {
        parsingJson(response_data);
    }

    private void parsingJson(String data) {
        JSONObject json;

        // If the text is not JSON at all, all three fields stay null and applyData() falls back to
        // "N" and empty strings.
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            return;
        }

        // version
        version = new Version();
        try {
            JSONObject version_json = json.getJSONObject("version");
            // version is created before this try, so a missing "version" object leaves it non-null
            // with null members; if minimum reads but store is absent, minimum is kept.
            version.minimum = version_json.getString("minimum");
            version.store = version_json.getString("store");
        } catch (JSONException e) {
        }

        // device
        device = new Device();
        try {
            JSONObject device_json = json.getJSONObject("device");
            // When "device" or its "fingerprint" is absent, the default "N" stays.
            device.fingerprint = device_json.getString("fingerprint");
        } catch (JSONException e) {
        }

        // application
        try {
            JSONObject app_json = json.getJSONObject("app");
            // The whole "app" object is kept as JSON text; app stays null if absent.
            app = app_json.toString();
        } catch (JSONException e) {
        }
    }

    public void log() {
    }

    /**
     * The remote config string is overwritten only when app has text, yet fetch still receives
     * app, null included.
     */
    public void applyData() {
        Global.setAbleRewardUser(isAbleRewardUser());
        if (this.device == null || TextUtils.isEmpty(this.device.fingerprint)) {
            Global.setSupportFingerPrintTarget("N");
        } else {
            Global.setSupportFingerPrintTarget(this.device.fingerprint);
        }
        if (this.version == null || TextUtils.isEmpty(this.version.minimum)) {
            Global.setForceUpdateMinimumVersion("");
        } else {
            Global.setForceUpdateMinimumVersion(this.version.minimum);
        }
        if (this.version == null || TextUtils.isEmpty(this.version.store)) {
            Global.setStoreVersion("");
        } else {
            Global.setStoreVersion(this.version.store);
        }
        if (!TextUtils.isEmpty(this.app)) {
            Global.setRemoteConfigString(this.app);
        }
        RemoteConfigHelper.getInstance().fetch(app);
    }

    /**
     * Returns false, so applyData() stores false.
     */
    public boolean isAbleRewardUser() {
        return false;
    }
}
