// Stand-in for an internal of the Mobvista SDK (com.mobvista.msdk.setting.SettingManager), which no
// registry here serves; used by the project's own WallEntry. Settings come from the ad service, which is
// not here: there is no setting for any app id, and the default setting hides the wall entry (wicon 0),
// as there is no wall to open.
package com.mobvista.msdk.setting;

public class SettingManager {
    private static final SettingManager instance = new SettingManager();
    private final Setting defaultSetting = new Setting(0);

    private SettingManager() {
    }

    public static SettingManager getInstance() {
        return instance;
    }

    public Setting getSettingByAppId(String appId) {
        return null;
    }

    public Setting getDefaultSetting() {
        return defaultSetting;
    }
}
