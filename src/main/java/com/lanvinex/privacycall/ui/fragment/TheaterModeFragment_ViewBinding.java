/*
 * Connects TheaterModeFragment's bound fields to views found in the given root. It also wires four
 * click listeners to the fragment's handlers for the on/off button, the audio row, and the bright
 * and dark buttons. The constructor fills the fields and keeps each clicked view in a private
 * field. unbind nulls the fields and removes those listeners, and it may run only once.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.TimePicker;
import com.lanvinex.privacycall.ui.widget.view.discreteSeekBar.DiscreteSeekBar;

/**
 * target is held until unbind, and its null value marks that unbinding has already happened.
 */
public class TheaterModeFragment_ViewBinding<T extends TheaterModeFragment> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the clickable views so unbind can remove their listeners. The bright
   * and dark views have no target field, so these are the only references to them.
   */
  private View view2131755598;

  private View view2131755594;

  private View view2131755591;

  private View view2131755095;

  @UiThread
  public TheaterModeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field description when the id is missing from source,
    // so the layout must contain every bound id.
    target.mainView = Utils.findRequiredView(source, R.id.main_layout, "field 'mainView'");
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", DiscreteSeekBar.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePicker.class);
    // The on/off button is both a field and a click target. The view is found once, cast to Button
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.onoff, "field 'onoff' and method 'onClickTheaterModeOnOff'");
    target.onoff = Utils.castView(view, R.id.onoff, "field 'onoff'", Button.class);
    view2131755598 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's debounce
    // resets, so a quick double tap does not toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTheaterModeOnOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_check_button_audio, "field 'layer_check_button_audio' and method 'onClickAudioCheckBox'");
    target.layer_check_button_audio = Utils.castView(view, R.id.layer_check_button_audio, "field 'layer_check_button_audio'", LinearLayout.class);
    view2131755594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAudioCheckBox();
      }
    });
    target.tv_sound_title = Utils.findRequiredViewAsType(source, R.id.tv_sound_title, "field 'tv_sound_title'", TextView.class);
    target.txt_audio_comments = Utils.findRequiredViewAsType(source, R.id.txt_audio_comments, "field 'txt_audio_comments'", TextView.class);
    target.switch_audio_btn = Utils.findRequiredViewAsType(source, R.id.switch_audio_btn, "field 'switch_audio_btn'", CheckBox.class);
    // bright and dark have no field and are looked up only to attach click handlers.
    view = Utils.findRequiredView(source, R.id.bright, "method 'onClickSeekbarBrite'");
    view2131755591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSeekbarBrite();
      }
    });
    view = Utils.findRequiredView(source, R.id.dark, "method 'onClickSeekbarDark'");
    view2131755095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSeekbarDark();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.seekBar = null;
    target.timePicker = null;
    target.onoff = null;
    target.layer_check_button_audio = null;
    target.tv_sound_title = null;
    target.txt_audio_comments = null;
    target.switch_audio_btn = null;

    // Listeners are removed through the kept views, because the target's fields are already null
    // at this point.
    view2131755598.setOnClickListener(null);
    view2131755598 = null;
    view2131755594.setOnClickListener(null);
    view2131755594 = null;
    view2131755591.setOnClickListener(null);
    view2131755591 = null;
    view2131755095.setOnClickListener(null);
    view2131755095 = null;
  }
}
