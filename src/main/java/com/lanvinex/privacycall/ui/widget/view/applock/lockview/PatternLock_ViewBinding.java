/*
 * Adds PatternLock's pattern view to the base bindings. unbind reads the target before
 * super.unbind clears it, then nulls the pattern field through that saved reference.
 */
package com.lanvinex.privacycall.ui.widget.view.applock.lockview;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;

public class PatternLock_ViewBinding<T extends PatternLock> extends BaseLock_ViewBinding<T> {

  @UiThread
  public PatternLock_ViewBinding(T target, View source) {
    super(target, source);

    target.mPatternView = Utils.findRequiredViewAsType(source, R.id.pattern_view, "field 'mPatternView'", PatternView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mPatternView = null;
  }
}
