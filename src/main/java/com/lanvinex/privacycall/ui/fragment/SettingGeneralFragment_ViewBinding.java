/*
 * Wires the seven general-settings menu rows of a SettingGeneralFragment to its fields and click
 * handlers, then undoes that wiring. The constructor looks up each row by id inside the inflated
 * root, casts it to SettingMenuView, stores it on the target and attaches a debounced click
 * listener that forwards to the matching target method. It also keeps each raw view so that unbind
 * can detach those listeners after the target's fields are cleared. unbind must run at most once
 * per binding.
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

/**
 * Holds the fragment between construction and unbind; a null target marks the binding as already
 * released.
 */
public class SettingGeneralFragment_ViewBinding<T extends SettingGeneralFragment> implements Unbinder {
	protected T target;

	/**
	 * Kept separately from the target's fields so unbind can still reach each view and remove its
	 * listener after the target's references are nulled.
	 */
	private View menuBoostView;
	private View menuAppVersionView;
	private View menuRecommendAppView;
	private View menuAppNoticeView;
	private View menuServiceRulesView;
	private View menuPrivacyRulesView;
	private View menuWithdrawView;

	@UiThread
	public SettingGeneralFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails with the quoted description if the layout has no view with this
		// id, so a renamed or removed row breaks binding at construction time rather than at click
		// time.
		view = Utils.findRequiredView(source, R.id.menu_boost, "field 'menu_boost' and method 'onClickMenuBoostMode'");
		target.menu_boost = Utils.castView(view, R.id.menu_boost, "field 'menu_boost'", SettingMenuView.class);
		menuBoostView = view;
		// DebouncingOnClickListener swallows rapid repeat clicks, so a double tap calls the target
		// method once; the raw view, not the cast menu view, is passed on.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickMenuBoostMode(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.menu_app_version, "field 'menu_app_version' and method 'onClickMenuAppVersion'");
		target.menu_app_version = Utils.castView(view, R.id.menu_app_version, "field 'menu_app_version'", SettingMenuView.class);
		menuAppVersionView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickMenuAppVersion(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.menu_recomend_app, "field 'menu_recomend_app' and method 'onClickMenuRecommendApp'");
		target.menu_recomend_app = Utils.castView(view, R.id.menu_recomend_app, "field 'menu_recomend_app'", SettingMenuView.class);
		menuRecommendAppView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickMenuRecommendApp(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.menu_app_notice, "field 'menu_app_notice' and method 'onClickMenuAppNotice'");
		target.menu_app_notice = Utils.castView(view, R.id.menu_app_notice, "field 'menu_app_notice'", SettingMenuView.class);
		menuAppNoticeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickMenuAppNotice(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.menu_service_rules, "field 'menu_service_rules' and method 'onClickMenuServiceRules'");
		target.menu_service_rules = Utils.castView(view, R.id.menu_service_rules, "field 'menu_service_rules'", SettingMenuView.class);
		menuServiceRulesView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickMenuServiceRules(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.menu_privacy_rules, "field 'menu_privacy_rules' and method 'onClickMenuPrivacyRules'");
		target.menu_privacy_rules = Utils.castView(view, R.id.menu_privacy_rules, "field 'menu_privacy_rules'", SettingMenuView.class);
		menuPrivacyRulesView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickMenuPrivacyRules(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.menu_withdraw, "field 'menu_withdraw' and method 'onClickMenuAppWithDraw'");
		target.menu_withdraw = Utils.castView(view, R.id.menu_withdraw, "field 'menu_withdraw'", SettingMenuView.class);
		menuWithdrawView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickMenuAppWithDraw(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// Copied into a local so the null check and every following write use one reference.
		T target = this.target;
		// A second call finds target already null and throws here, before touching any view.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.menu_boost = null;
		target.menu_app_version = null;
		target.menu_recomend_app = null;
		target.menu_app_notice = null;
		target.menu_service_rules = null;
		target.menu_privacy_rules = null;
		target.menu_withdraw = null;

		// Listeners are removed before the view references are dropped, so a detached view no
		// longer holds an anonymous listener that captures the fragment.
		menuBoostView.setOnClickListener(null);
		menuBoostView = null;
		menuAppVersionView.setOnClickListener(null);
		menuAppVersionView = null;
		menuRecommendAppView.setOnClickListener(null);
		menuRecommendAppView = null;
		menuAppNoticeView.setOnClickListener(null);
		menuAppNoticeView = null;
		menuServiceRulesView.setOnClickListener(null);
		menuServiceRulesView = null;
		menuPrivacyRulesView.setOnClickListener(null);
		menuPrivacyRulesView = null;
		menuWithdrawView.setOnClickListener(null);
		menuWithdrawView = null;

		// Cleared last; this is the marker the guard at the top of unbind checks.
		this.target = null;
	}
}
