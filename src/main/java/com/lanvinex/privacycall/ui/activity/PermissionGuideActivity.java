/*
 * Shows a device-specific permission guide. It picks one of three guide fragments using the vendor
 * checks in PermissionsUtils and places it in main_frame together with the launch extras.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.HuaweiPermissionGuideFragment;
import com.lanvinex.privacycall.ui.fragment.VivoPermissionGuideFragment;
import com.lanvinex.privacycall.ui.fragment.XiaomiPermissionGuideFragment;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;

public class PermissionGuideActivity extends BaseActivity {
    public static final String TAG = PermissionGuideActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_guide);

        // The checks run in this order and the first match wins. If none matches, no fragment is
        // added and main_frame stays empty. The same launch extras reach whichever guide is
        // chosen.
        if (PermissionsUtils.isXiaomi()) {
            replace(R.id.main_frame, XiaomiPermissionGuideFragment.newInstance(getIntent().getExtras()), XiaomiPermissionGuideFragment.TAG, false);
        } else if (PermissionsUtils.isHuawei()) {
            replace(R.id.main_frame, HuaweiPermissionGuideFragment.newInstance(getIntent().getExtras()), HuaweiPermissionGuideFragment.TAG, false);
        } else if (PermissionsUtils.isVivo()) {
            replace(R.id.main_frame, VivoPermissionGuideFragment.newInstance(getIntent().getExtras()), VivoPermissionGuideFragment.TAG, false);
        }
    }

    @Override
    protected void clearMemory() {

    }
}
