// Stand-in for Fabric (io.fabric.sdk.android), which no registry here serves: with() keeps the kits it
// is given and logs their names through android.util.Log; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static final String TAG = "Fabric";
    private static volatile Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        Fabric fabric = new Fabric(Collections.unmodifiableList(Arrays.asList(kits)));
        singleton = fabric;
        for (Kit kit : kits) {
            Log.d(TAG, "Initializing " + kit.getClass().getName());
        }
        return fabric;
    }

    /** The kit of the given type passed to the last with(), or null. */
    public static <T extends Kit> T getKit(Class<T> type) {
        Fabric fabric = singleton;
        if (fabric != null) {
            for (Kit kit : fabric.kits) {
                if (type.isInstance(kit)) {
                    return type.cast(kit);
                }
            }
        }
        return null;
    }
}
