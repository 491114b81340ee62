/*
 * Connects the wallpaper settings layout to SettingAppLockScreenFragment: the user_gallery and
 * couch_gallery rows forward debounced clicks to the fragment's matching methods, and unbind
 * detaches them again; no field is stored on the fragment.
 */
package com.lanvinex.privacycall.ui.applocksetting.screensetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class SettingAppLockScreenFragment_ViewBinding<T extends SettingAppLockScreenFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener from the same views.
     */
    private View view2131755548;
    private View view2131755547;

    @UiThread
    public SettingAppLockScreenFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source, so the layout must contain
        // both rows.
        view = Utils.findRequiredView(source, R.id.user_gallery, "method 'onClickUserGallery'");
        view2131755548 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUserGallery();
            }
        });
        view = Utils.findRequiredView(source, R.id.couch_gallery, "method 'onClickCouchGallery'");
        view2131755547 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCouchGallery();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws; after a successful call neither view keeps
        // a reference to the fragment through its listener.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        view2131755548.setOnClickListener(null);
        view2131755548 = null;
        view2131755547.setOnClickListener(null);
        view2131755547 = null;
        target = null;
    }
}
