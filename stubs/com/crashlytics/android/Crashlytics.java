// Stand-in for Crashlytics (com.crashlytics.android), which no registry here serves: exceptions handed
// to logException are written to android.util.Log (unless the core given to Fabric is disabled);
// nothing is reported remotely.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    private final CrashlyticsCore core;

    public Crashlytics() {
        this(new CrashlyticsCore.Builder().build());
    }

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static void logException(Throwable throwable) {
        Crashlytics kit = Fabric.getKit(Crashlytics.class);
        if (kit != null && kit.core.isDisabled()) {
            return;
        }
        Log.e(TAG, "logException", throwable);
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return core == null ? new Crashlytics() : new Crashlytics(core);
        }
    }
}
