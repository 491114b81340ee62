/*
 * Contract for call-screen panels: expose the root view and release held resources.
 */
package com.lanvinex.privacycall.ui.widget.view.callscreen.view;

import android.view.View;

public interface CallScene {
    public void releaseResourse();
    public View getView();
}
