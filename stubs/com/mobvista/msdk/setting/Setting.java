// Stand-in for an internal of the Mobvista SDK (com.mobvista.msdk.setting.Setting), which no registry
// here serves; used by the project's own WallEntry: the app's SDK setting, here the wall-entry icon mode
// (wicon; 0 hides the entry).
package com.mobvista.msdk.setting;

public class Setting {
    private final int wicon;

    Setting(int wicon) {
        this.wicon = wicon;
    }

    public int getWicon() {
        return wicon;
    }
}
