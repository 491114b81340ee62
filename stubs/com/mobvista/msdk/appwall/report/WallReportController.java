// Stand-in for an internal of the Mobvista SDK (com.mobvista.msdk.appwall.report.WallReportController),
// which no registry here serves; used by the project's own WallEntry: entry views and clicks are only
// logged through android.util.Log, nothing is reported remote.
package com.mobvista.msdk.appwall.report;

import android.content.Context;
import android.util.Log;

public class WallReportController {
    private static final String TAG = "WallReportController";

    public WallReportController(Context context) {
    }

    public void reportEntryClick(String appId, String unitId) {
        Log.v(TAG, "entry click " + appId + "/" + unitId);
    }

    public void reportEntryPv(String unitId, String appId) {
        Log.v(TAG, "entry view " + appId + "/" + unitId);
    }
}
