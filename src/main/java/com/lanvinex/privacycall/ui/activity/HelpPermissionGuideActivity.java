/*
 * Shows a permission guide popup and sends the user to the matching settings screen. onCreate
 * fills the popup through initialize, marks through Global that the guide was shown, and sends a
 * popup statistic for the isHuawei() or isXiaomi() branch. The detail button calls
 * moveXiaomiSettingPage, which opens PermissionGuideActivity, a protect-manager screen, the system
 * permission manager or a web guide, and then the popup finishes.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.permission.HuaweiPermissionsUtils;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;

public class HelpPermissionGuideActivity extends BaseActivity {
	/***************************************************************
	 * Static Field
	 ***************************************************************/
	public static final String TAG = HelpPermissionGuideActivity.class.getSimpleName();


    /***************************************************************
     * Field
     ***************************************************************/
	private boolean isHuaweiPermissionManager = false;
	private int stat_user_action = 0;

	@BindView(R.id.image) ImageView image;
	@BindView(R.id.comment_1) TextView comment_1;
	@BindView(R.id.comment_2) TextView comment_2;
	@BindView(R.id.btn_detail) Button btn_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaomi_authority);
		initialize();

        Global.setIsShowXiaomiOrHuaweiAuthorityGuide();
        if (PermissionsUtils.isHuawei()) {
            StatisticsUtils.sendHuaweiPopupEvent(stat_user_action);
        } else if (PermissionsUtils.isXiaomi()) {
            StatisticsUtils.sendXiaomiPopupEvent(stat_user_action);
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void clearMemory() {
	}



    private void initialize() {
	    if (PermissionsUtils.isHuawei()) {
            // When isHuawei() is true, the phonebook is synced before the popup text is set.
            PhonebookDBHelper.getInstance().syncPhonebook(true, true);

            // The newer layout is used only when getSystemManagerFirstVersion is above 3 and the
            // permission-manager intent is available. For example, a version of 3 falls back to
            // the older image and guidance text.
            if (HuaweiPermissionsUtils.getSystemManagerFirstVersion(getApplicationContext()) > 3  &&
                    HuaweiPermissionsUtils.hasIntentPermissionManager()) {
                isHuaweiPermissionManager = true;
            } else {
                isHuaweiPermissionManager = false;
            }

            comment_1.setText(R.string.huawei_authority_popup_title);

            if (isHuaweiPermissionManager) {
                image.setBackgroundResource(R.drawable.img_huawei_setting2);
                comment_2.setText(R.string.all_turn_on);
            } else {
                image.setBackgroundResource(R.drawable.img_huawei_setting);
                comment_2.setText(R.string.huawei_permission_guide_comments);
            }
        }

        // The button label depends on whether a permission-manager intent exists, the same test
        // the non-Huawei branch of moveXiaomiSettingPage uses.
        btn_detail.setText(PermissionsUtils.hasIntentPermissionManager(this)?R.string.setting_now:R.string.detail_setting);
	}

	private void moveXiaomiSettingPage() {
        if (HuaweiPermissionsUtils.isHuawei()) {
            // On isHuawei() devices with the newer manager, the flow continues in
            // PermissionGuideActivity and this screen finishes at once. Otherwise the protect
            // manager is tried, and the web guide is the last resort.
            if (isHuaweiPermissionManager) {
                Intent i = new Intent(this, PermissionGuideActivity.class);
                startActivity(i);
                finish();
            } else if (HuaweiPermissionsUtils.hasIntentProtectPermissionManager()) {
                HuaweiPermissionsUtils.gotToProtectManager();
            } else {
                Utils.setPermissionGuideWebView(this);
            }
        } else  {
            if (PermissionsUtils.hasIntentPermissionManager(this)) {
                // mIsStartPermissionSetting is a flag inherited from BaseActivity. It is set
                // before leaving for the permission manager.
                mIsStartPermissionSetting = true;
                PermissionsUtils.goToPermissionManager(this);
            } else {
                Utils.setPermissionGuideWebView(this);
            }
        }
	}


    /**
     * Click listeners
     */
    @OnClick(R.id.btn_close)
    public void onClickClose(View v) {
        finish();
    }

    @OnClick(R.id.btn_detail)
    public void onClickDetail(View v) {
        stat_user_action = 1;
        moveXiaomiSettingPage();
        // After the settings step, checkReadContactTimer runs and the popup finishes, whichever
        // branch moveXiaomiSettingPage took.
        Utils.checkReadContactTimer();
        finish();
    }
}
