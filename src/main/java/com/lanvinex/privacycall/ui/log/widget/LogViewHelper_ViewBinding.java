/*
 * Connects LogViewHelper's annotated fields and event methods to views found in the inflated
 * panel, and undoes all of it in unbind. It keeps each view that got a listener so unbind can
 * detach the listener as well as clear the field.
 */
package com.lanvinex.privacycall.ui.log.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class LogViewHelper_ViewBinding<T extends LogViewHelper> implements Unbinder {
    protected T target;

    private View view2131755821;
    private View view2131755822;
    private View view2131755819;

    @UiThread
    public LogViewHelper_ViewBinding(final T target, View source) {
        this.target = target;

        target.tag_spinner = Utils.findRequiredViewAsType(source, R.id.tag_spinner, "field 'tag_spinner'", Spinner.class);
        View view;
        // One lookup serves both the field and the click hook; the cast throws if the view is not
        // a Button.
        view = Utils.findRequiredView(source, R.id.show, "field 'visiblityBtn' and method 'LogClickEvent'");
        target.visiblityBtn = Utils.castView(view, R.id.show, "field 'visiblityBtn'", Button.class);
        view2131755821 = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables on the next
        // main-thread pass, so a double tap on stop calls LogClickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.LogClickEvent(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.stop, "field 'stop' and method 'LogClickEvent'");
        target.stop = Utils.castView(view, R.id.stop, "field 'stop'", Button.class);
        view2131755822 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.LogClickEvent(p0);
            }
        });

        target.logRecycleView = Utils.findRequiredViewAsType(source, R.id.list, "field 'logRecycleView'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.log_bar, "method 'onTouchLogBar'");
        view2131755819 = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // Passes the target's result back, which is true, so the bar keeps getting move
                // events.
                return target.onTouchLogBar(p0, p1);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tag_spinner = null;
        target.visiblityBtn = null;
        target.stop = null;
        target.logRecycleView = null;

        // Clearing the listeners lets the views stop referring to the target they captured.
        view2131755821.setOnClickListener(null);
        view2131755821 = null;
        view2131755822.setOnClickListener(null);
        view2131755822 = null;
        view2131755819.setOnTouchListener(null);
        view2131755819 = null;

        this.target = null;
    }
}
