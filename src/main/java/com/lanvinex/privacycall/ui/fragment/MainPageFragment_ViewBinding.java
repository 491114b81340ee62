package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Binds MainPageFragment's views and click handlers. Every id is required, so a layout that lacks
 * any of them fails while binding with IllegalStateException, not later on use.
 */
public class MainPageFragment_ViewBinding implements Unbinder {
  public MainPageFragment target;

  /**
   * Each of these fields keeps a view that got a listener, so unbind can detach it. They are kept
   * apart from the target fields because some views, like share_layer, have a handler but no
   * field.
   */
  public View view2131296829;
  public View view2131296386;
  public View view2131296408;
  public View view2131296294;
  public View view2131296813;
  public View view2131297283;
  public View view2131296762;
  public View view2131296795;
  public View view2131296821;
  public View view2131296746;
  public View view2131296748;
  public View view2131296742;
  public View view2131296654;
  public View view2131296365;
  public View view2131296412;
  public View view2131296433;
  public View view2131296655;
  public View view2131296410;
  public View view2131297083;

  @UiThread
  public MainPageFragment_ViewBinding(final MainPageFragment target, View source) {
    this.target = target;

    View view;
    target.layer_top = Utils.findRequiredViewAsType(source, R.id.layer_top, "field 'layer_top'", RelativeLayout.class);
    // The view is looked up once as a plain View and then cast. The same object fills the field
    // and takes the listener, and castView throws if the layout holds a different type.
    view = Utils.findRequiredView(source, R.id.layer_special_maker_guide, "field 'layer_special_maker_guide' and method 'clickSpecialMakerGuide'");
    target.layer_special_maker_guide = Utils.castView(view, R.id.layer_special_maker_guide, "field 'layer_special_maker_guide'", RelativeLayout.class);
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSpecialMakerGuide();
      }
    });
    target.txt_special_maker_guide = Utils.findRequiredViewAsType(source, R.id.txt_special_maker_guide, "field 'txt_special_maker_guide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_app_mo, "field 'btn_app_mo' and method 'clickAppWall'");
    target.btn_app_mo = Utils.castView(view, R.id.btn_app_mo, "field 'btn_app_mo'", ImageView.class);
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAppWall();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finger_print, "field 'btn_finger_print' and method 'clickFingerPrint'");
    target.btn_finger_print = Utils.castView(view, R.id.btn_finger_print, "field 'btn_finger_print'", ImageView.class);
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFingerPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_free, "field 'ad_free' and method 'clickAdFree'");
    // ad_free is stored as a plain View, so no cast is needed and any view type works.
    target.ad_free = view;
    view2131296294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdFree();
      }
    });
    target.main_bg = Utils.findRequiredViewAsType(source, R.id.main_bg, "field 'main_bg'", RelativeLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layer_privacy, "field 'layer_privacy' and method 'clickPrivacyMode'");
    target.layer_privacy = Utils.castView(view, R.id.layer_privacy, "field 'layer_privacy'", RelativeLayout.class);
    view2131296813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrivacyMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_block_layer, "field 'view_block_layer' and method 'clickCallLockFunc'");
    target.view_block_layer = view;
    view2131297283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCallLockFunc();
      }
    });
    target.privacy_swtich = Utils.findRequiredViewAsType(source, R.id.privacy_swtich, "field 'privacy_swtich'", Switch.class);
    view = Utils.findRequiredView(source, R.id.layer_calllogdel, "field 'layer_calllogdel' and method 'clickDelCallLog'");
    target.layer_calllogdel = view;
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelCallLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_hide_contact, "field 'layer_hide_contact' and method 'clickHideContact'");
    target.layer_hide_contact = Utils.castView(view, R.id.layer_hide_contact, "field 'layer_hide_contact'", RelativeLayout.class);
    view2131296795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickHideContact and clickRenameContact receive the clicked view. The other handlers
        // here take no argument.
        target.clickHideContact(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_rename_contact, "field 'layer_rename_contact' and method 'clickRenameContact'");
    target.layer_rename_contact = view;
    view2131296821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRenameContact(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_bg, "field 'layer_bg' and method 'clickCallBg'");
    target.layer_bg = Utils.castView(view, R.id.layer_bg, "field 'layer_bg'", RelativeLayout.class);
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCallBg();
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_boost, "field 'layer_boost' and method 'clickBoost'");
    target.layer_boost = Utils.castView(view, R.id.layer_boost, "field 'layer_boost'", RelativeLayout.class);
    view2131296748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBoost();
      }
    });
    target.new_badge_boost = Utils.findRequiredViewAsType(source, R.id.new_badge_boost, "field 'new_badge_boost'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layer_app_lock, "field 'layer_app_lock' and method 'clickAppLock'");
    target.layer_app_lock = view;
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAppLock();
      }
    });
    target.icon_app_lock = Utils.findRequiredViewAsType(source, R.id.icon_app_lock, "field 'icon_app_lock'", ImageView.class);
    target.app_lock_mene_title = Utils.findRequiredViewAsType(source, R.id.app_lock_mene_title, "field 'app_lock_mene_title'", TextView.class);
    target.new_badge_app_lock = Utils.findRequiredViewAsType(source, R.id.new_badge_app_lock, "field 'new_badge_app_lock'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.icon_reward, "field 'icon_reward' and method 'clickReward'");
    target.icon_reward = Utils.castView(view, R.id.icon_reward, "field 'icon_reward'", ImageView.class);
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReward();
      }
    });
    // bottom_layer carries both a click and a long-click handler. Both must be removed in unbind.
    view = Utils.findRequiredView(source, R.id.bottom_layer, "field 'bottomlayer', method 'clickDevMode', and method 'lockClickDevMode'");
    target.bottomlayer = view;
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDevMode();
      }
    });
    // The long-click listener is not debounced. If lockClickDevMode returns true, the long press
    // is consumed and the normal click does not fire.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.lockClickDevMode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "field 'btn_help' and method 'clickHelp'");
    target.btn_help = view;
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHelp();
      }
    });
    // btn_setting uses the same id as in the Huawei guide binding. findRequiredView searches only
    // under this source view, so the two never collide.
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btn_setting' and method 'clickSetting'");
    target.btn_setting = view;
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_theater, "field 'icon_theater' and method 'clickPrivacyScreen'");
    target.icon_theater = view;
    view2131296655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrivacyScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_game_booster, "field 'btn_game_booster' and method 'clickCouchFamilyApp'");
    target.btn_game_booster = view;
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCouchFamilyApp();
      }
    });
    // share_layer has a handler but no target field, so only the listener reference is kept.
    view = Utils.findRequiredView(source, R.id.share_layer, "method 'clickShare'");
    view2131297083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPageFragment target = this.target;
    // unbind works once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so the fragment stops referring to the old
    // view tree.
    target.layer_top = null;
    target.layer_special_maker_guide = null;
    target.txt_special_maker_guide = null;
    target.btn_app_mo = null;
    target.btn_finger_print = null;
    target.ad_free = null;
    target.main_bg = null;
    target.iv_logo = null;
    target.layer_privacy = null;
    target.view_block_layer = null;
    target.privacy_swtich = null;
    target.layer_calllogdel = null;
    target.layer_hide_contact = null;
    target.layer_rename_contact = null;
    target.layer_bg = null;
    target.layer_boost = null;
    target.new_badge_boost = null;
    target.layer_app_lock = null;
    target.icon_app_lock = null;
    target.app_lock_mene_title = null;
    target.new_badge_app_lock = null;
    target.icon_reward = null;
    target.bottomlayer = null;
    target.btn_help = null;
    target.btn_setting = null;
    target.icon_theater = null;
    target.btn_game_booster = null;

    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296294.setOnClickListener(null);
    view2131296294 = null;
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
    view2131297283.setOnClickListener(null);
    view2131297283 = null;
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131296795.setOnClickListener(null);
    view2131296795 = null;
    view2131296821.setOnClickListener(null);
    view2131296821 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131296365.setOnClickListener(null);
    // Both listeners set on bottom_layer are cleared here, not only the click one.
    view2131296365.setOnLongClickListener(null);
    view2131296365 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296655.setOnClickListener(null);
    view2131296655 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131297083.setOnClickListener(null);
    view2131297083 = null;
  }
}
