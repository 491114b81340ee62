/*
 * Finds the fragment's views in the inflated layout, stores them in its fields, and wires the
 * listeners. Four click handlers go through DebouncingOnClickListener, and a TextWatcher forwards
 * only afterTextChanged to searchAfterChange. Every view that gets a listener is also kept in one
 * of the view2131755272-style fields, so unbind can detach exactly those listeners. unbind clears
 * the fragment's view fields, removes the listeners, and throws if it runs a second time.
 */
package com.lanvinex.privacycall.ui.calllogdel.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class CallLogDelMemListFragment_ViewBinding<T extends CallLogDelMemListFragment> implements Unbinder {
	protected T target;

	private View view2131755272;

	private View view2131755402;

	private View view2131755403;

	private TextWatcher view2131755388TextWatcher;

	private View view2131755388;

	private View view2131755389;

	@UiThread
	public CallLogDelMemListFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws when the id is absent from the layout, and the description
		// string names the field and method in that error.
		view = Utils.findRequiredView(source, R.id.bottom_button, "field 'bottom_button' and method 'onClickBottomButton'");
		target.bottom_button = Utils.castView(view, R.id.bottom_button, "field 'bottom_button'", Button.class);
		view2131755272 = view;
		// The debouncing listener drops rapid repeat clicks, so a double tap does not run
		// onClickBottomButton twice in a row.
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
		// recyclerview and empty_list get no listener, so no view field is kept for them and
		// unbind only nulls the fragment's references.
		target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
		target.empty_list = Utils.findRequiredView(source, R.id.empty_list, "field 'empty_list'");
		view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'searchAfterChange'");
		target.search = Utils.castView(view, R.id.search, "field 'search'", EditText.class);
		view2131755388 = view;
		// Only afterTextChanged forwards to the fragment; the other two callbacks are deliberately
		// empty.
		view2131755388TextWatcher = new TextWatcher() {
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
		((TextView) view).addTextChangedListener(view2131755388TextWatcher);
		view = Utils.findRequiredView(source, R.id.search_delete, "field 'searchDelete' and method 'searchDeleteOnclick'");
		target.searchDelete = Utils.castView(view, R.id.search_delete, "field 'searchDelete'", ImageButton.class);
		view2131755389 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.searchDeleteOnclick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means the bindings were already cleared, so a second call fails here.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");

		target.bottom_button = null;
		target.select_all_layer = null;
		target.all_checkbox = null;
		target.recyclerview = null;
		target.empty_list = null;
		target.search = null;
		target.searchDelete = null;

		// Each stored view has its listener detached so that it no longer refers to the fragment
		// after unbinding.
		view2131755272.setOnClickListener(null);
		view2131755272 = null;
		view2131755402.setOnClickListener(null);
		view2131755402 = null;
		view2131755403.setOnClickListener(null);
		view2131755403 = null;
		((TextView) view2131755388).removeTextChangedListener(view2131755388TextWatcher);
		view2131755388TextWatcher = null;
		view2131755388 = null;
		view2131755389.setOnClickListener(null);
		view2131755389 = null;

		// Clearing target marks this binding as used up for the check at the top.
		this.target = null;
	}
}
