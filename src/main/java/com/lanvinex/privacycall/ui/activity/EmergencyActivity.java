/*
 * Hosts a single EmergencyFragment inside the shared activity_common layout and gives it the
 * launching intent's extras unchanged. The fragment does the work, and this activity keeps nothing
 * that clearMemory would need to release.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.EmergencyFragment;

public class EmergencyActivity extends BaseActivity {
  /***************************************************************
   * Static Field
   ***************************************************************/
  public static final String TAG = EmergencyActivity.class.getSimpleName();

  /***************************************************************
   * Field
   ***************************************************************/
  private Bundle mExtras;

  /***************************************************************
   * Overridden Method
   ***************************************************************/
  @Override protected void onCreate (@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_common);
    // getExtras() can be null when the intent carries no extras, and that value is passed straight
    // to newInstance.
    mExtras = getIntent().getExtras();
    // Puts the fragment into main_frame under EmergencyFragment.TAG.
    replace(R.id.main_frame, EmergencyFragment.newInstance(mExtras), EmergencyFragment.TAG, false);
  }

  @Override protected void clearMemory () {}
}
