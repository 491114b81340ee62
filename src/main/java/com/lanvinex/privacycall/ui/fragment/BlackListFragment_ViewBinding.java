/*
 * Binds the fragment's view fields from the source view and wires four clickable views to fragment
 * handlers through DebouncingOnClickListener. The constructor fills the fields and keeps
 * references to those four views. unbind detaches their listeners, clears every field and leaves
 * the binding unusable, so it can succeed only once.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class BlackListFragment_ViewBinding<T extends BlackListFragment> implements Unbinder {
    protected T target;

    /**
     * These four fields keep the clickable views so unbind can remove their listeners.
     */
    private View view2131755272;

    private View view2131755402;

    private View view2131755403;

    private View view2131755389;

    @UiThread
    public BlackListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method for the error reported when the view
        // is absent from source.
        view = Utils.findRequiredView(source, R.id.bottom_button, "field 'bottom_button' and method 'onClickBottomButton'");
        target.bottom_button = Utils.castView(view, R.id.bottom_button, "field 'bottom_button'", Button.class);
        view2131755272 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBottomButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_all_layer, "field 'select_all_layer' and method 'onClickSelectAll'");
        target.select_all_layer = view;
        view2131755402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelectAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.all_checkbox, "field 'all_checkbox' and method 'onClickAllCheck'");
        target.all_checkbox = view;
        view2131755403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAllCheck();
            }
        });
        // Views without a click handler are assigned directly and are not kept here.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.empty_list = Utils.findRequiredView(source, R.id.empty_list, "field 'empty_list'");
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_delete, "field 'searchDelete' and method 'onClickSearchCancel'");
        target.searchDelete = Utils.castView(view, R.id.search_delete, "field 'searchDelete'", ImageButton.class);
        view2131755389 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearchCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.bottom_button = null;
        target.select_all_layer = null;
        target.all_checkbox = null;
        target.recyclerview = null;
        target.empty_list = null;
        target.search = null;
        target.searchDelete = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the fragment.
        view2131755272.setOnClickListener(null);
        view2131755272 = null;
        view2131755402.setOnClickListener(null);
        view2131755402 = null;
        view2131755403.setOnClickListener(null);
        view2131755403 = null;
        view2131755389.setOnClickListener(null);
        view2131755389 = null;

        this.target = null;
    }
}
