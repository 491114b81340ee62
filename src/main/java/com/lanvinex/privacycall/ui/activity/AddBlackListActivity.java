package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.AddBlackListFragment;

/**
 * 차단목록 추가 Activity.
 */
public class AddBlackListActivity extends BaseActivity {

  public static final String TAG = AddBlackListActivity.class.getSimpleName();

  private Bundle mExtras;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_common);

    mExtras = getIntent().getExtras();
    // The launching intent's extras go to the fragment as they are; this activity only hosts it in
    // the common frame layout.
    replace(R.id.main_frame, AddBlackListFragment.newInstance(mExtras), AddBlackListFragment.TAG, false);
  }

  @Override
  protected void clearMemory() {

  }
}
