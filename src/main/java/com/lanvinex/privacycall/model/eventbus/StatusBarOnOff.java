/*
 * An event carrying one on/off flag for the status bar.
 */
package com.lanvinex.privacycall.model.eventbus;

public class StatusBarOnOff {
    public boolean onOff;

    public StatusBarOnOff(boolean onOff) {
        this.onOff = onOff;
    }
}
