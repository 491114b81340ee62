/*
 * Wires a SettingFragment to its layout. The constructor looks up nine clickable views and two
 * labels in source. It writes the four SettingMenuTitle rows and the two TextViews into the
 * fragment's fields. It gives each clickable view a debounced listener that calls the matching
 * no-argument handler. Five of the clickable views are referenced only here, not by the fragment.
 * unbind clears all six fragment fields, removes all nine listeners and then drops target, so it
 * succeeds only once.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuTitle;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
	protected T target;

	private View layerBlockContactView;
	private View layerSwitchWhisperView;
	private View developeAdsPlatformView;
	private View layerAppLockSettingView;
	private View topMenuFaqView;
	private View topMenuQnaView;
	private View layerLockIncomingCallView;
	private View layerGeneralSettingView;
	private View laygerLangugeSetView;

	@UiThread
	public SettingFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;

		// The labels get no listener. findRequiredViewAsType does the lookup and the type check
		// together, and it throws if the view is missing or is not a TextView.
		target.menuFaqText = Utils.findRequiredViewAsType(source, R.id.top_menu_faq_text, "field 'menuFaqText'", TextView.class);
		target.menuQnaText = Utils.findRequiredViewAsType(source, R.id.top_menu_qna_text, "field 'menuQnaText'", TextView.class);

		// A view that is both a field and a click target is looked up once, cast for the field,
		// and then given its listener. The description string appears in the exception message if
		// the id is missing.
		view = Utils.findRequiredView(source, R.id.layer_block_contact, "field 'layer_block_contact' and method 'onClickBlockContact'");
		target.layer_block_contact = Utils.castView(view, R.id.layer_block_contact, "field 'layer_block_contact'", SettingMenuTitle.class);
		layerBlockContactView = view;
		// DebouncingOnClickListener ignores further clicks until the main thread has run the
		// re-enable step posted by the first one, so a quick double tap does not run the handler
		// twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView)
			{
				target.onClickBlockContact();
			}
		});

		view = Utils.findRequiredView(source, R.id.layer_switch_whisper, "field 'layer_switch_whisper' and method 'onClickSwitchWhisper'");
		target.layer_switch_whisper = Utils.castView(view, R.id.layer_switch_whisper, "field 'layer_switch_whisper'", SettingMenuTitle.class);
		layerSwitchWhisperView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView)
			{
				target.onClickSwitchWhisper();
			}
		});

		view = Utils.findRequiredView(source, R.id.develope_ads_platform, "field 'develope_ads_platform' and method 'onClickAdsPlatform'");
		target.develope_ads_platform = Utils.castView(view, R.id.develope_ads_platform, "field 'develope_ads_platform'", SettingMenuTitle.class);
		developeAdsPlatformView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView)
			{
				target.onClickAdsPlatform();
			}
		});

		view = Utils.findRequiredView(source, R.id.layer_app_lock_setting, "field 'layer_app_lock_setting' and method 'onClickAppLockSetting'");
		target.layer_app_lock_setting = Utils.castView(view, R.id.layer_app_lock_setting, "field 'layer_app_lock_setting'", SettingMenuTitle.class);
		layerAppLockSettingView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView)
			{
				target.onClickAppLockSetting();
			}
		});

		// This view and the four after it are held only by this class, which lets unbind remove
		// their listeners.
		view = Utils.findRequiredView(source, R.id.top_menu_faq, "method 'onClickMenuFAQ'");
		topMenuFaqView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView)
			{
				target.onClickMenuFAQ();
			}
		});

		view = Utils.findRequiredView(source, R.id.top_menu_qna, "method 'onClickMenuQNA'");
		topMenuQnaView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView)
			{
				target.onClickMenuQNA();
			}
		});

		view = Utils.findRequiredView(source, R.id.layer_lock_incoming_call, "method 'onClickLockIncomingCallL'");
		layerLockIncomingCallView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView)
			{
				target.onClickLockIncomingCallL();
			}
		});

		view = Utils.findRequiredView(source, R.id.layer_general_setting, "method 'onClickGeneralSetting'");
		layerGeneralSettingView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView)
			{
				target.onClickGeneralSetting();
			}
		});

		view = Utils.findRequiredView(source, R.id.layer_languge_set, "method 'onClickLangugeSet'");
		laygerLangugeSetView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView)
			{
				target.onClickLangugeSet();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// target is nulled as the last step, so a second unbind fails here before touching the
		// already cleared views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.menuFaqText = null;
		target.menuQnaText = null;
		target.layer_block_contact = null;
		target.layer_switch_whisper = null;
		target.develope_ads_platform = null;
		target.layer_app_lock_setting = null;

		// Each anonymous listener captures target, so removing the listeners stops the views from
		// keeping the fragment reachable.
		layerBlockContactView.setOnClickListener(null);
		layerBlockContactView = null;
		layerSwitchWhisperView.setOnClickListener(null);
		layerSwitchWhisperView = null;
		developeAdsPlatformView.setOnClickListener(null);
		developeAdsPlatformView = null;
		layerAppLockSettingView.setOnClickListener(null);
		layerAppLockSettingView = null;
		topMenuFaqView.setOnClickListener(null);
		topMenuFaqView = null;
		topMenuQnaView.setOnClickListener(null);
		topMenuQnaView = null;
		layerLockIncomingCallView.setOnClickListener(null);
		layerLockIncomingCallView = null;
		layerGeneralSettingView.setOnClickListener(null);
		layerGeneralSettingView = null;
		laygerLangugeSetView.setOnClickListener(null);
		laygerLangugeSetView = null;

		this.target = null;
	}
}
