/*
 * Binds UnknownLockSettingView for Butter Knife. bind looks up each view id in the source, casts
 * it into the target's package-private field, and routes close-button clicks to clickCloseButton
 * through a debouncing listener. It returns an InnerUnbinder that keeps the close button so unbind
 * can remove its listener and null every bound field. Unbinding is allowed once per bind.
 */
package com.lanvinex.privacycall.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

public class UnknownLockSettingView$$ViewBinder<T extends com.lanvinex.privacycall.ui.view.UnknownLockSettingView>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the field and method for the error raised when the required
        // view is missing.
        view = finder.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'clickCloseButton'");
        target.btn_close = finder.castView(view, R.id.btn_close, "field 'btn_close'");
        // Held by the unbinder so the click listener can later be removed from this exact view.
        unbinder.btnCloseView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession and passes the
        // rest, with the clicked view, to clickCloseButton.
        View.OnClickListener btnCloseViewListener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCloseButton(p0);
            }
        };
        view.setOnClickListener(btnCloseViewListener);
        view = finder.findRequiredView(source, R.id.layer_toast, "field 'layer_toast'");
        target.layer_toast = finder.castView(view, R.id.layer_toast, "field 'layer_toast'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
        view = finder.findRequiredView(source, R.id.text_switch, "field 'text_switch'");
        target.text_switch = finder.castView(view, R.id.text_switch, "field 'text_switch'");
        view = finder.findRequiredView(source, R.id.switch_setting, "field 'switch_setting'");
        target.switch_setting = finder.castView(view, R.id.switch_setting, "field 'switch_setting'");
        view = finder.findRequiredView(source, R.id.text_explain, "field 'text_explain'");
        target.text_explain = finder.castView(view, R.id.text_explain, "field 'text_explain'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.layer_top, "field 'layer_top'");
        target.layer_top = finder.castView(view, R.id.layer_top, "field 'layer_top'");
        view = finder.findRequiredView(source, R.id.layer_bottom, "field 'layer_bottom'");
        target.layer_bottom = finder.castView(view, R.id.layer_bottom, "field 'layer_bottom'");
        view = finder.findRequiredView(source, R.id.layer_switch, "field 'layer_switch'");
        target.layer_switch = finder.castView(view, R.id.layer_switch, "field 'layer_switch'");
        return unbinder;
    }

    /**
     * Overridable hook so a subclass binder can return its own InnerUnbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends com.lanvinex.privacycall.ui.view.UnknownLockSettingView>
            implements Unbinder {
        View btnCloseView;

        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Clearing target below makes a second unbind throw instead of running again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Removes the close listener first, then nulls each field bind filled, so the target no
         * longer holds its child views.
         */
        protected void unbind(T target) {
            btnCloseView.setOnClickListener(null);
            target.btn_close = null;
            target.layer_toast = null;
            target.text_title = null;
            target.text_switch = null;
            target.switch_setting = null;
            target.text_explain = null;
            target.pager = null;
            target.layer_top = null;
            target.layer_bottom = null;
            target.layer_switch = null;
        }
    }
}
