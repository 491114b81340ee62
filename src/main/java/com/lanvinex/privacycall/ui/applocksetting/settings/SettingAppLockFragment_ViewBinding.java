/*
 * Binds the settings layout to SettingAppLockFragment: it fills the fragment's seven view fields
 * and wires debounced clicks on five views to the fragment's handlers. The constructor must run
 * after the layout exists and before the fragment reads those fields; unbind reverses both steps
 * and clears target, after which the fields are null.
 */
package com.lanvinex.privacycall.ui.applocksetting.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuView;

public class SettingAppLockFragment_ViewBinding<T extends SettingAppLockFragment> implements Unbinder {
    protected T target;

    /**
     * Views with a click listener, kept so unbind can detach from the same objects.
     */
    private View view2131755543;
    private View view2131755544;
    private View view2131755548;
    private View view2131755547;
    private View viewUseIntruderMode;

    @UiThread
    public SettingAppLockFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Field-only binding: the fingerprint row gets no click handler here.
        target.use_finger_print = Utils.findRequiredViewAsType(source, R.id.use_finger_print, "field 'use_finger_print'", SettingMenuView.class);
        view = Utils.findRequiredView(source, R.id.show_pattern, "field 'show_pattern' and method 'onClickShowPatten'");
        // castView checks that the found view is a SettingMenuView, so one lookup serves both the
        // field and the click listener.
        target.show_pattern = Utils.castView(view, R.id.show_pattern, "field 'show_pattern'", SettingMenuView.class);
        view2131755544 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, which onClickShowPatten needs to toggle the row.
                target.onClickShowPatten(p0);
            }
        });
        target.lock_immediate = Utils.findRequiredViewAsType(source, R.id.lock_immediate, "field 'lock_immediate'", AppCompatRadioButton.class);
        target.lock_screen_off = Utils.findRequiredViewAsType(source, R.id.lock_screen_off, "field 'lock_screen_off'", AppCompatRadioButton.class);
        target.lock_mode = Utils.findRequiredViewAsType(source, R.id.lock_mode, "field 'lock_mode'", RadioGroup.class);
        target.use_wrong_password_vibrate =  Utils.findRequiredViewAsType(source, R.id.use_wrong_password_vibrate, "field 'use_wrong_password_vibrate'", SettingMenuView.class);
        // The row click opens intruder photos; the field lets init control its visibility and
        // switch.
        view = Utils.findRequiredView(source, R.id.use_intruder_mode, "field 'use_intruder_mode' and method 'onClickIntruderPhotos'");
        target.use_intruder_mode = Utils.castView(view, R.id.use_intruder_mode, "field 'use_intruder_mode'", SettingMenuView.class);
        viewUseIntruderMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickIntruderPhotos();
            }
        });
        // chagne_password and both gallery rows get listeners only and are not stored on the
        // fragment.
        view = Utils.findRequiredView(source, R.id.chagne_password, "method 'onClickChangePassword'");
        view2131755543 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChangePassword();
            }
        });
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
        // Local copy so fields are cleared through the same reference that was checked.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // After this the fragment's bound fields are null, so code in the fragment must not use
        // them after unbind.
        target.use_finger_print = null;
        target.show_pattern = null;
        target.lock_immediate = null;
        target.lock_screen_off = null;
        target.lock_mode = null;
        target.use_wrong_password_vibrate = null;
        target.use_intruder_mode = null;

        // Removing listeners drops the anonymous classes that hold target, so the views no longer
        // reference the fragment.
        view2131755544.setOnClickListener(null);
        view2131755544 = null;
        view2131755543.setOnClickListener(null);
        view2131755543 = null;
        view2131755548.setOnClickListener(null);
        view2131755548 = null;
        view2131755547.setOnClickListener(null);
        view2131755547 = null;
        viewUseIntruderMode.setOnClickListener(null);
        viewUseIntruderMode = null;

        // Marks the binding cleared; a second unbind throws IllegalStateException.
        this.target = null;
    }
}
