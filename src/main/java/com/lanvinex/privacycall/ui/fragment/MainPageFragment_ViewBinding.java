/*
 * Connects the main page fragment's views to its fields and click handlers, then takes that wiring
 * apart again. The constructor finds each required view in the source hierarchy and stores it on
 * the target, casting it when the target field has a narrower type. For each clickable view it
 * also attaches a listener that forwards to a target method, and keeps that view in a field of
 * this binding. A later unbind clears the target's fields, removes every listener the constructor
 * set and drops the binding's own references. A second unbind throws instead of running again.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.SwitchButton;

/**
 * A non-null target means the bindings are live, and unbind uses a null target to reject a repeat
 * call.
 */
public class MainPageFragment_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and cleared by unbind, which also reads it to detect that it
   * already ran.
   */
  public MainPageFragment target;

  /**
   * Each of these fields keeps a view that got a listener, so unbind can detach it.
   */
  public View viewLayerBg;
  public View viewLayerRenameContact;
  public View viewLayerCalllogdel;
  public View viewIconTheater;
  public View viewBtnBoost;
  public View viewBtnEmer;
  public View viewGomAnimImg;
  public View viewLayerSpecialMakerGuide;
  public View viewBtnSetting;
  public View viewBtnHelp;
  public View viewBottomLayer;
  public View viewLayerAppLock;
  public View viewAppStore;
  public View viewLayerHideContact;
  public View viewLayerPrivacy;
  /**
   * Holds the logo view, the only one given both a click and a long-click listener, and the only
   * one with no matching fragment field.
   */
  public View viewIvLogo;

  /**
   * Runs the lookups in a fixed order, and any missing id stops construction with an exception
   * carrying the quoted description. That text names the field and method involved, so it should
   * be kept in step when either is renamed.
   */
  @UiThread
  public MainPageFragment_ViewBinding(final MainPageFragment target, View source) {
    this.target = target;

    // Reused for every clickable view, so the same found view feeds the cast, the binding field
    // and the listener.
    View view;
    // Views without handlers use findRequiredViewAsType, which finds and casts in one step and
    // keeps no extra reference, since there is nothing to detach later.
    target.layer_top = Utils.findRequiredViewAsType(source, R.id.layer_top, "field 'layer_top'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layer_bg, "field 'layer_bg' and method 'moveBackgroundPage'");
    // The cast only checks the type for the fragment field; the listener is attached to the same
    // object through the plain View reference.
    target.layer_bg = Utils.castView(view, R.id.layer_bg, "field 'layer_bg'", RelativeLayout.class);
    viewLayerBg = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending, so two quick taps on different bound views run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because moveBackgroundPage takes a View argument.
        target.moveBackgroundPage(p0);
      }
    });
    target.privacy_swtich = Utils.findRequiredViewAsType(source, R.id.privacy_swtich, "field 'privacy_swtich'", SwitchButton.class);
    target.main_bg = Utils.findRequiredViewAsType(source, R.id.main_bg, "field 'main_bg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layer_rename_contact, "field 'layer_rename_contact' and method 'moveRenameContact'");
    // The fragment field is a plain View here, so no cast is needed.
    target.layer_rename_contact = view;
    viewLayerRenameContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveRenameContact(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_calllogdel, "field 'layer_calllogdel' and method 'moveCallLogDelPage'");
    target.layer_calllogdel = view;
    viewLayerCalllogdel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveCallLogDelPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_theater, "field 'icon_theater' and method 'moveMannerModePage'");
    target.icon_theater = view;
    viewIconTheater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveMannerModePage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_boost, "field 'btn_boost' and method 'onClickBoost'");
    target.btn_boost = Utils.castView(view, R.id.btn_boost, "field 'btn_boost'", ImageView.class);
    viewBtnBoost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickBoost takes no argument, so the clicked view is dropped.
        target.onClickBoost();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_emer, "field 'btn_emer' and method 'onClickEmer'");
    target.btn_emer = Utils.castView(view, R.id.btn_emer, "field 'btn_emer'", ImageView.class);
    viewBtnEmer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmer();
      }
    });
    // The field name gomImage differs from the id gom_anim_img, and the description names the
    // field so that a lookup error points to the right member.
    view = Utils.findRequiredView(source, R.id.gom_anim_img, "field 'gomImage' and method 'onClickGomAnimImage'");
    target.gomImage = Utils.castView(view, R.id.gom_anim_img, "field 'gomImage'", ImageView.class);
    viewGomAnimImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGomAnimImage();
      }
    });
    target.layer_emer_tip = Utils.findRequiredViewAsType(source, R.id.layer_emer_tip, "field 'layer_emer_tip'", RelativeLayout.class);
    target.app_lock_mene_title = Utils.findRequiredViewAsType(source, R.id.app_lock_mene_title, "field 'app_lock_mene_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layer_special_maker_guide, "field 'layer_special_maker_guide' and method 'clickSpecialMakerGuide'");
    target.layer_special_maker_guide = Utils.castView(view, R.id.layer_special_maker_guide, "field 'layer_special_maker_guide'", RelativeLayout.class);
    viewLayerSpecialMakerGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSpecialMakerGuide(p0);
      }
    });
    target.txt_special_maker_guide = Utils.findRequiredViewAsType(source, R.id.txt_special_maker_guide, "field 'txt_special_maker_guide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btn_setting' and method 'moveSettingPage'");
    target.btn_setting = view;
    viewBtnSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveSettingPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "field 'btn_help' and method 'moveGuidePage'");
    target.btn_help = view;
    viewBtnHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveGuidePage(p0);
      }
    });
    // As with gomImage, the field bottomlayer does not follow the id bottom_layer, and the
    // description uses the field name.
    view = Utils.findRequiredView(source, R.id.bottom_layer, "field 'bottomlayer' and method 'recommendLanvinex'");
    target.bottomlayer = view;
    viewBottomLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommendLanvinex(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_app_lock, "field 'layer_app_lock' and method 'moveAppLockPage'");
    target.layer_app_lock = view;
    viewLayerAppLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveAppLockPage(p0);
      }
    });
    target.icon_app_lock = Utils.findRequiredViewAsType(source, R.id.icon_app_lock, "field 'icon_app_lock'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.app_store, "field 'app_store' and method 'onClickAppStore'");
    target.app_store = Utils.castView(view, R.id.app_store, "field 'app_store'", ImageView.class);
    viewAppStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAppStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_hide_contact, "field 'layer_hide_contact' and method 'moveHideContact'");
    target.layer_hide_contact = Utils.castView(view, R.id.layer_hide_contact, "field 'layer_hide_contact'", RelativeLayout.class);
    viewLayerHideContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveHideContact(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_privacy, "field 'layer_privacy' and method 'movePrivacyModePage'");
    target.layer_privacy = Utils.castView(view, R.id.layer_privacy, "field 'layer_privacy'", RelativeLayout.class);
    viewLayerPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.movePrivacyModePage(p0);
      }
    });
    target.new_badge_app_lock = Utils.findRequiredViewAsType(source, R.id.new_badge_app_lock, "field 'new_badge_app_lock'", ImageView.class);
    // The class names this view by its raw id 2131755475: the logo, which carries both a click and
    // a long-click handler.
    view = Utils.findRequiredView(source, R.id.iv_logo, "method 'setDevelmode' and method 'cancelDevelopMode'");
    // The description lists only methods, so no fragment field is set, and this reference is the
    // only way unbind can reach the logo's listeners.
    viewIvLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDevelmode(p0);
      }
    });
    // The long-click result is returned as is; when cancelDevelopMode returns true the press is
    // consumed, so setDevelmode does not also run after the finger lifts.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.cancelDevelopMode(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field before any other work makes a repeat call
    // throw before it touches anything.
    MainPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each of the 23 fragment fields the constructor assigned, so the fragment holds no
    // views after its view hierarchy is gone.
    target.layer_top = null;
    target.layer_bg = null;
    target.privacy_swtich = null;
    target.main_bg = null;
    target.layer_rename_contact = null;
    target.layer_calllogdel = null;
    target.icon_theater = null;
    target.btn_boost = null;
    target.btn_emer = null;
    target.gomImage = null;
    target.layer_emer_tip = null;
    target.app_lock_mene_title = null;
    target.layer_special_maker_guide = null;
    target.txt_special_maker_guide = null;
    target.btn_setting = null;
    target.btn_help = null;
    target.bottomlayer = null;
    target.layer_app_lock = null;
    target.icon_app_lock = null;
    target.app_store = null;
    target.layer_hide_contact = null;
    target.layer_privacy = null;
    target.new_badge_app_lock = null;

    // Listeners are detached through the binding's own references, because the matching target
    // fields were just nulled and the logo never had one. A new click binding needs its own field
    // here, a set in the constructor and a clear in this method.
    viewLayerBg.setOnClickListener(null);
    viewLayerBg = null;
    viewLayerRenameContact.setOnClickListener(null);
    viewLayerRenameContact = null;
    viewLayerCalllogdel.setOnClickListener(null);
    viewLayerCalllogdel = null;
    viewIconTheater.setOnClickListener(null);
    viewIconTheater = null;
    viewBtnBoost.setOnClickListener(null);
    viewBtnBoost = null;
    viewBtnEmer.setOnClickListener(null);
    viewBtnEmer = null;
    viewGomAnimImg.setOnClickListener(null);
    viewGomAnimImg = null;
    viewLayerSpecialMakerGuide.setOnClickListener(null);
    viewLayerSpecialMakerGuide = null;
    viewBtnSetting.setOnClickListener(null);
    viewBtnSetting = null;
    viewBtnHelp.setOnClickListener(null);
    viewBtnHelp = null;
    viewBottomLayer.setOnClickListener(null);
    viewBottomLayer = null;
    viewLayerAppLock.setOnClickListener(null);
    viewLayerAppLock = null;
    viewAppStore.setOnClickListener(null);
    viewAppStore = null;
    viewLayerHideContact.setOnClickListener(null);
    viewLayerHideContact = null;
    viewLayerPrivacy.setOnClickListener(null);
    viewLayerPrivacy = null;
    // The logo is the only view with two listeners, so both must be cleared before the reference
    // is dropped.
    viewIvLogo.setOnClickListener(null);
    viewIvLogo.setOnLongClickListener(null);
    viewIvLogo = null;
  }
}
