package com.lanvinex.privacycall.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

/**
 * Binds the fragment's views by id. findRequiredView fails with the quoted field name if an id is
 * absent from the layout.
 */
public class CallMemoDetailFragment$$ViewBinder<T extends CallMemoDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = (TextView) finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.bg, "field 'background'");
    target.background = view;
    view = finder.findRequiredView(source, R.id.layer_caller, "field 'layerCaller'");
    target.layerCaller = view;
    view = finder.findRequiredView(source, R.id.layer_date, "field 'layerDate'");
    target.layerDate = view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = (TextView) finder.castView(view, R.id.duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.memo, "field 'memo'");
    target.memo = (EditText) finder.castView(view, R.id.memo, "field 'memo'");
    // The save view is kept in the unbinder so its click listener can be detached later.
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClickSave'");
    target.save = (Button) finder.castView(view, R.id.save, "field 'save'");
    unbinder.saveView = view;
    // Debouncing drops rapid repeat taps, so one tap cannot enter edit mode and save at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CallMemoDetailFragment> implements Unbinder {
    private T target;

    View saveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is one-shot. A second call throws because target has already been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.name = null;
      target.number = null;
      target.background = null;
      target.layerCaller = null;
      target.layerDate = null;
      target.date = null;
      target.duration = null;
      target.memo = null;
      // The listener is cleared through saveView because target.save is nulled on the next line.
      saveView.setOnClickListener(null);
      target.save = null;
    }
  }
}
