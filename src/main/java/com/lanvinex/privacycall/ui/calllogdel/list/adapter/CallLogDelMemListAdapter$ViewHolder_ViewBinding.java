/*
 * Binds each view field of a list row holder to its child view inside the row's root view, and
 * clears those fields again on unbind. The constructor looks up six views by id. unbind nulls the
 * same six fields and drops the target, so it can run only once per binding.
 */
package com.lanvinex.privacycall.ui.calllogdel.list.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CallLogDelMemListAdapter$ViewHolder_ViewBinding<T extends CallLogDelMemListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CallLogDelMemListAdapter$ViewHolder_ViewBinding(T target, View source) {
        // Kept so unbind can clear the same holder later. A null value marks the binding as
        // already cleared.
        this.target = target;

        target.row_layout = Utils.findRequiredViewAsType(source, R.id.row_layout, "field 'row_layout'", LinearLayout.class);
        target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", SimpleDraweeView.class);
        target.variant = Utils.findRequiredViewAsType(source, R.id.variant, "field 'variant'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.checkbox = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
        target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.row_layout = null;
        target.photo = null;
        target.variant = null;
        target.name = null;
        target.checkbox = null;
        target.delete = null;

        this.target = null;
    }
}
