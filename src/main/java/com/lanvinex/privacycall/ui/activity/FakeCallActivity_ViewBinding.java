package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.FakeCallResultView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.view.FakeCallIncommingScreen;

/**
 * Binds both views by id. A missing view or wrong type makes findRequiredViewAsType throw.
 */
public class FakeCallActivity_ViewBinding implements Unbinder {
  public FakeCallActivity target;

  @UiThread
  public FakeCallActivity_ViewBinding(FakeCallActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FakeCallActivity_ViewBinding(FakeCallActivity target, View source) {
    this.target = target;

    target.fake_incomming_call = Utils.findRequiredViewAsType(source, R.id.fake_incomming_call, "field 'fake_incomming_call'", FakeCallIncommingScreen.class);
    target.resultView = Utils.findRequiredViewAsType(source, R.id.result_view, "field 'resultView'", FakeCallResultView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FakeCallActivity target = this.target;
    // unbind() works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fake_incomming_call = null;
    target.resultView = null;
  }
}
