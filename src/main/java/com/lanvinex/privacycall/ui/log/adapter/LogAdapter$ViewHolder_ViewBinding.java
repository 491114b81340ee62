/*
 * Binds the three text views of one log row onto a LogAdapter.ViewHolder and clears them again;
 * ButterKnife.bind in the ViewHolder constructor creates this for each inflated row.
 */
package com.lanvinex.privacycall.ui.log.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class LogAdapter$ViewHolder_ViewBinding<T extends LogAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public LogAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or the view is not a TextView, so a
        // layout change fails at bind time rather than with a null later.
        target.logTime = Utils.findRequiredViewAsType(source, R.id.log_time, "field 'logTime'", TextView.class);
        target.tagTitle = Utils.findRequiredViewAsType(source, R.id.tag_title, "field 'tagTitle'", TextView.class);
        target.logContent = Utils.findRequiredViewAsType(source, R.id.log_content, "field 'logContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.logTime = null;
        target.tagTitle = null;
        target.logContent = null;

        this.target = null;
    }
}
