/*
 * Callback interface that receives a captured photo as a Bitmap.
 */
package com.lanvinex.privacycall.applock.listener;

import android.graphics.Bitmap;

public interface OnPhotoCapturedListener {

    void onPhotoCaptured(Bitmap bitmap);
}
