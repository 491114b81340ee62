/*
 * Common contract for call-screen scenes: expose a root view and release it.
 */
package com.lanvinex.privacycall.ui.view.callscreen.view;

import android.view.View;

public interface CallScene {
    void releaseResourse();
    View getView();
}
