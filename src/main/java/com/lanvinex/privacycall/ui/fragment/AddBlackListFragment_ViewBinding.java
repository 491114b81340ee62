/*
 * Connects an AddBlackListFragment's view fields to views found by id in a source hierarchy and
 * routes their events to the fragment's methods, then undoes all of it in unbind. The constructor
 * looks up, casts and assigns each view, and attaches listeners. Search text changes go to
 * searchAfterChange, clicks on searchDelete and bottom_button go to their handlers, and switch
 * toggles go to onCallLogDelAllCheckChange. Each view that carries a listener is also kept in a
 * field here, so unbind can detach exactly what was attached. unbind may run once per instance; a
 * second call throws.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.FastScroller;
import com.pnikosis.materialishprogress.ProgressWheel;

public class AddBlackListFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first thing in unbind, so null means the bindings are
     * already gone.
     */
    public AddBlackListFragment target;

    /**
     * Holds the call_log_del_all_check switch so unbind can remove its checked-change listener.
     */
    public View view2131296463;

    /**
     * Holds bottom_button so unbind can remove its click listener.
     */
    public View view2131296363;

    public View viewSearch;

    /**
     * Kept because removeTextChangedListener needs the same watcher instance that was added.
     */
    public TextWatcher viewSearchTextWatcher;

    public View viewSearchDelete;

    @UiThread
    public AddBlackListFragment_ViewBinding(final AddBlackListFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent or the view has the wrong type, and the
        // quoted description names the field in the error.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RecyclerView.class);
        target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", FastScroller.class);
        target.empty_list = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'empty_list'", LinearLayout.class);
        target.progress_wheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progress_wheel'", ProgressWheel.class);
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'searchAfterChange'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", EditText.class);
        viewSearch = view;
        // Only afterTextChanged forwards, passing the final Editable once per edit; the other two
        // callbacks do nothing.
        viewSearchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.searchAfterChange(p0);
            }
        };
        ((TextView) view).addTextChangedListener(viewSearchTextWatcher);
        view = Utils.findRequiredView(source, R.id.search_delete, "field 'searchDelete' and method 'onClickSearchCancel'");
        target.searchDelete = Utils.castView(view, R.id.search_delete, "field 'searchDelete'", ImageButton.class);
        viewSearchDelete = view;
        // The debouncing listener ignores a click that follows a handled one too closely, so rapid
        // taps do not run onClickSearchCancel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSearchCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.call_log_del_all_check, "field 'call_log_del_all_check' and method 'onCallLogDelAllCheckChange'");
        target.call_log_del_all_check = Utils.castView(view, R.id.call_log_del_all_check, "field 'call_log_del_all_check'", SwitchCompat.class);
        view2131296463 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Forwards both the switch and its new state, so the handler can tell a check from
                // an uncheck.
                target.onCallLogDelAllCheckChange(button, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_button, "field 'bottom_button' and method 'addBlackListlMember'");
        target.bottom_button = Utils.castView(view, R.id.bottom_button, "field 'bottom_button'", Button.class);
        view2131296363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addBlackListlMember(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBlackListFragment target = this.target;
        // Guards against a second unbind, which would otherwise hit listener fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so even if a later step throws, the instance counts as
        // unbound.
        this.target = null;

        target.listView = null;
        target.fastScroller = null;
        target.empty_list = null;
        target.progress_wheel = null;
        target.search = null;
        target.searchDelete = null;
        target.call_log_del_all_check = null;
        target.bottom_button = null;

        ((CompoundButton) view2131296463).setOnCheckedChangeListener(null);
        view2131296463 = null;
        view2131296363.setOnClickListener(null);
        view2131296363 = null;
        ((TextView) viewSearch).removeTextChangedListener(viewSearchTextWatcher);
        viewSearchTextWatcher = null;
        viewSearch = null;
        viewSearchDelete.setOnClickListener(null);
        viewSearchDelete = null;
    }
}
