// Stand-in for an internal of the Mobvista SDK (com.mobvista.msdk.appwall.loader.LoadCallback), which
// no registry here serves; used by the project's own WallEntry: the result of an entry load.
package com.mobvista.msdk.appwall.loader;

import org.json.JSONObject;

public interface LoadCallback {
    void onSuccess(JSONObject jsonObject);

    void onFailed(String errorCode);
}
