/*
 * Connects the two security-type buttons of ChangeAppLockSecurityTypeActivity to its
 * onClickChangeSecurityMode handler, and undoes that connection in unbind. The constructor finds
 * both views under the given root, which defaults to the window's decor view. It keeps those views
 * and the target until unbind clears them. Unbind may run once; a second call throws because
 * target is already null.
 */
package com.lanvinex.privacycall.ui.applocksetting.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class ChangeAppLockSecurityTypeActivity_ViewBinding implements Unbinder {
    public ChangeAppLockSecurityTypeActivity target;

    public View view2131296488;
    public View view2131296489;

    @UiThread
    public ChangeAppLockSecurityTypeActivity_ViewBinding(ChangeAppLockSecurityTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeAppLockSecurityTypeActivity_ViewBinding(final ChangeAppLockSecurityTypeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not under source, and the description string names
        // the binding in that error.
        view = Utils.findRequiredView(source, R.id.change_pattern, "method 'onClickChangeSecurityMode'");
        view2131296488 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables them,
        // so a rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeSecurityMode(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_pincode, "method 'onClickChangeSecurityMode'");
        view2131296489 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeSecurityMode(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        // Detaching the listeners drops the views' path back to the activity through these
        // anonymous listeners.
        view2131296488.setOnClickListener(null);
        view2131296488 = null;
        view2131296489.setOnClickListener(null);
        view2131296489 = null;
    }
}
