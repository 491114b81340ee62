// Stand-in for an internal of the Mobvista SDK (com.mobvista.msdk.base.common.image), which no registry
// here serves; used by the project's own WallEntry: the result of an image load.
package com.mobvista.msdk.base.common.image;

import android.graphics.Bitmap;

public interface CommonImageLoaderListener {
    void onSuccessLoad(Bitmap bitmap, String url);

    void onFailedLoad(String message, String url);
}
