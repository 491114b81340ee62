/*
 * Connects a SettingBlockContactFragment to its two SettingMenuView rows. The constructor looks up
 * each view in source and stores it in the fragment's field. It then attaches a debounced click
 * listener that passes the clicked view to the matching fragment handler. It keeps its own
 * reference to each view so that unbind can later detach those listeners, and unbind works only
 * once per instance.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuView;

public class SettingBlockContactFragment_ViewBinding<T extends SettingBlockContactFragment> implements Unbinder {
	protected T target;

	private View menuBlockContactView;
	private View menuAfterCallPopupView;

	@UiThread
	public SettingBlockContactFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws when the id is absent from source, and this description string
		// names the field and method in that exception message.
		view = Utils.findRequiredView(source, R.id.menu_block_contact, "field 'menu_block_contact' and method 'onClickMenuBlockContact'");

		target.menu_block_contact = Utils.castView(view, R.id.menu_block_contact, "field 'menu_block_contact'", SettingMenuView.class);
		menuBlockContactView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView)
			{
				// The anonymous listener captures target, so the fragment stays reachable from the
				// view until unbind removes the listener.
				target.onClickMenuBlockContact(clickedView);
			}
		});

		view = Utils.findRequiredView(source, R.id.menu_after_call_popup, "field 'menu_after_call_popup' and method 'onClickMenuAfterCallPopup'");

		target.menu_after_call_popup = Utils.castView(view, R.id.menu_after_call_popup, "field 'menu_after_call_popup'", SettingMenuView.class);
		menuAfterCallPopupView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView)
			{
				target.onClickMenuAfterCallPopup(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// target is set to null as the last step, so a second unbind call stops here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.menu_block_contact = null;
		target.menu_after_call_popup = null;

		menuBlockContactView.setOnClickListener(null);
		menuBlockContactView = null;
		menuAfterCallPopupView.setOnClickListener(null);
		menuAfterCallPopupView = null;

		this.target = null;
	}
}
