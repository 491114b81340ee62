/*
 * Connects the views of an inflated incoming-call-lock settings layout to fields of a
 * SettingIncomingCallLockFragment and sends clicks on ten of them to the fragment's handler
 * methods. The constructor looks up each view by id in source and casts it to the field's type. It
 * stores the view on the target and, for clickable views, keeps a private reference and attaches a
 * DebouncingOnClickListener that calls the matching target method. unbind reverses all of this: it
 * nulls the target's fields, detaches every listener and drops the target, so it can succeed only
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
import com.lanvinex.privacycall.ui.widget.view.SettingMenuTitle;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuView;

/**
 * The fields and onClick methods resolve against T at compile time, so every field and handler
 * written here must be visible from this package on the fragment.
 */
public class SettingIncomingCallLockFragment_ViewBinding<T extends SettingIncomingCallLockFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * These ten private references exist only so unbind can clear the click listeners; layer_dim has
   * none because it is bound without a listener.
   */
  private View titlePrivacyModeView;

  private View menuEmergencyContactView;

  private View menuChangePrivacyModeView;

  private View menuChangePrivacyPasswordView;

  private View menuPatternStealthModeView;

  private View menuCallButtonGuideView;

  private View menuUnknownNumberView;

  private View menuDenyMessageView;

  private View menuDiconnectEarphoneModeView;

  private View menuIncomingCallLightModeView;

  @UiThread
  public SettingIncomingCallLockFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // layer_dim is assigned as a plain View, with no cast and no click handler. findRequiredView
    // throws if source has no view with this id, and the message string names the field in that
    // error.
    target.layer_dim = Utils.findRequiredView(source, R.id.layer_dim, "field 'layer_dim'");
    // Each clickable view goes through the same four steps: find it, cast it to the field's widget
    // type (castView throws on a type mismatch), remember it in the private field, and set a
    // listener. Adding another clickable view needs all four steps plus the two matching lines in
    // unbind.
    view = Utils.findRequiredView(source, R.id.title_privacy_mode, "field 'title_privacy_mode' and method 'onClickTitlePrivacyMode'");
    target.title_privacy_mode = Utils.castView(view, R.id.title_privacy_mode, "field 'title_privacy_mode'", SettingMenuTitle.class);
    titlePrivacyModeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a double tap
    // does not run the handler twice. p0 is the clicked view, passed on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitlePrivacyMode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_emergency_contact, "field 'menu_emergency_contact' and method 'onClickMenuEmergencyContact'");
    target.menu_emergency_contact = Utils.castView(view, R.id.menu_emergency_contact, "field 'menu_emergency_contact'", SettingMenuView.class);
    menuEmergencyContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuEmergencyContact(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_change_privacy_mode, "field 'menu_change_privacy_mode' and method 'onClickMenuChangePrivacyMode'");
    target.menu_change_privacy_mode = Utils.castView(view, R.id.menu_change_privacy_mode, "field 'menu_change_privacy_mode'", SettingMenuView.class);
    menuChangePrivacyModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuChangePrivacyMode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_change_privacy_password, "field 'menu_change_privacy_password' and method 'onClickMenuChangePrivacyPassword'");
    target.menu_change_privacy_password = Utils.castView(view, R.id.menu_change_privacy_password, "field 'menu_change_privacy_password'", SettingMenuView.class);
    menuChangePrivacyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuChangePrivacyPassword(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_pattern_stealth_mode, "field 'menu_pattern_stealth_mode' and method 'onClickMenuPratternStealthMode'");
    target.menu_pattern_stealth_mode = Utils.castView(view, R.id.menu_pattern_stealth_mode, "field 'menu_pattern_stealth_mode'", SettingMenuView.class);
    menuPatternStealthModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This call must match the fragment's method name exactly as
        // onClickMenuPratternStealthMode, or the class does not compile.
        target.onClickMenuPratternStealthMode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_call_button_guide, "field 'menu_call_button_guide' and method 'onClickMenuCallButtonGuide'");
    target.menu_call_button_guide = Utils.castView(view, R.id.menu_call_button_guide, "field 'menu_call_button_guide'", SettingMenuView.class);
    menuCallButtonGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuCallButtonGuide(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_unknown_number, "field 'menu_unknown_number' and method 'onClickMenuUnknownNumber'");
    target.menu_unknown_number = Utils.castView(view, R.id.menu_unknown_number, "field 'menu_unknown_number'", SettingMenuView.class);
    menuUnknownNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuUnknownNumber(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_deny_message, "field 'menu_deny_message' and method 'onClickMenuDenyMessage'");
    target.menu_deny_message = Utils.castView(view, R.id.menu_deny_message, "field 'menu_deny_message'", SettingMenuView.class);
    menuDenyMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuDenyMessage(p0);
      }
    });
    // The id and field keep the spelling menu_diconnect_earphone_mode, and the handler
    // onClickEarphoneMode is not derived from the field name, so both sides must be edited
    // together.
    view = Utils.findRequiredView(source, R.id.menu_diconnect_earphone_mode, "field 'menu_diconnect_earphone_mode' and method 'onClickEarphoneMode'");
    target.menu_diconnect_earphone_mode = Utils.castView(view, R.id.menu_diconnect_earphone_mode, "field 'menu_diconnect_earphone_mode'", SettingMenuView.class);
    menuDiconnectEarphoneModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEarphoneMode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_incoming_call_light_mode, "field 'menu_incoming_call_light_mode' and method 'onClickLightMode'");
    target.menu_incoming_call_light_mode = Utils.castView(view, R.id.menu_incoming_call_light_mode, "field 'menu_incoming_call_light_mode'", SettingMenuView.class);
    menuIncomingCallLightModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLightMode(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the fragment no longer holds its views, and fragment code that reads
    // these fields after unbind sees null.
    target.layer_dim = null;
    target.title_privacy_mode = null;
    target.menu_emergency_contact = null;
    target.menu_change_privacy_mode = null;
    target.menu_change_privacy_password = null;
    target.menu_pattern_stealth_mode = null;
    target.menu_call_button_guide = null;
    target.menu_unknown_number = null;
    target.menu_deny_message = null;
    target.menu_diconnect_earphone_mode = null;
    target.menu_incoming_call_light_mode = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // holds the target fragment and would otherwise keep it reachable through the view.
    titlePrivacyModeView.setOnClickListener(null);
    titlePrivacyModeView = null;
    menuEmergencyContactView.setOnClickListener(null);
    menuEmergencyContactView = null;
    menuChangePrivacyModeView.setOnClickListener(null);
    menuChangePrivacyModeView = null;
    menuChangePrivacyPasswordView.setOnClickListener(null);
    menuChangePrivacyPasswordView = null;
    menuPatternStealthModeView.setOnClickListener(null);
    menuPatternStealthModeView = null;
    menuCallButtonGuideView.setOnClickListener(null);
    menuCallButtonGuideView = null;
    menuUnknownNumberView.setOnClickListener(null);
    menuUnknownNumberView = null;
    menuDenyMessageView.setOnClickListener(null);
    menuDenyMessageView = null;
    menuDiconnectEarphoneModeView.setOnClickListener(null);
    menuDiconnectEarphoneModeView = null;
    menuIncomingCallLightModeView.setOnClickListener(null);
    menuIncomingCallLightModeView = null;

    // Cleared last so that the check at the top of this method rejects any later call.
    this.target = null;
  }
}
