/*
 * Serializable log record of tag, time and text. The fixed serialVersionUID keeps stored records
 * readable while the fields stay compatible.
 */
package com.lanvinex.privacycall.model;

import java.io.Serializable;

public class LogInfo implements Serializable {
    private static final long serialVersionUID = 8145128116318864273L;

    public String tag;
    public long logTime;
    public String log;

    public LogInfo(String tag, long logTime, String log ) {
        this.log = log;
        this.tag = tag;
        this.logTime = logTime;
    }

    public String getTag() {
        return this.tag;
    }

    public long getLogTime() {
        return this.logTime;
    }

    public String getLog() {
        return log;
    }


}
