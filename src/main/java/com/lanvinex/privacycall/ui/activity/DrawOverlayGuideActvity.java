/*
 * Hosts the device-specific guide for the draw-over-other-apps permission. On creation it checks
 * the manufacturer in order: Xiaomi, then Huawei, then Vivo. It places the matching guide fragment
 * into the main frame. Huawei and Vivo fragments receive the starting intent's extras, while the
 * Xiaomi one takes none. On any other device no fragment is added, and the layout shows without a
 * guide.
 */
package com.lanvinex.privacycall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.ui.fragment.HuaweiPermissionGuideFragment;
import com.lanvinex.privacycall.ui.fragment.VivoPermissionGuideFragment;
import com.lanvinex.privacycall.ui.fragment.XiaomiDrawOverlayPermGuideFragment;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;

public class DrawOverlayGuideActvity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_guide);
        // The checks run in this order, so only the first matching manufacturer's fragment is
        // added.
        if (PermissionsUtils.isXiaomi()) {
            replace(R.id.main_frame, XiaomiDrawOverlayPermGuideFragment.newInstance(), "XiaomiDrawOverlayPermGuideFragment", false);
        } else if (PermissionsUtils.isHuawei()) {
            replace(R.id.main_frame, HuaweiPermissionGuideFragment.newInstance(getIntent().getExtras()), HuaweiPermissionGuideFragment.TAG, false);
        } else if (PermissionsUtils.isVivo()) {
            replace(R.id.main_frame, VivoPermissionGuideFragment.newInstance(getIntent().getExtras()), VivoPermissionGuideFragment.TAG, false);
        }
    }

    @Override
    public void clearMemory() {

    }
}
