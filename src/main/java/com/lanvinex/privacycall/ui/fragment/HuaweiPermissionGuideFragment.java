/*
 * Walks the user through two settings screens opened through HuaweiPermissionsUtils: a permission
 * manager and then, if it exists, a protected-app manager. initData checks which screens can be
 * opened and sets the explanation texts, and updateGuideView redraws them for the current
 * permissionStep or finishes the host activity. On step 0 the setting button opens the permission
 * manager and sets isMovePermissionManager, and when the user comes back, onResume moves to step 1
 * and shows the protected-app instructions. Opening the protected-app screen, or having neither
 * screen, finishes the PermissionGuideActivity.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.ui.activity.PermissionGuideActivity;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;
import com.lanvinex.privacycall.utils.permission.HuaweiPermissionsUtils;

public class HuaweiPermissionGuideFragment extends BaseFragment {

    public static final String TAG = HuaweiPermissionGuideFragment.class.getSimpleName();

    /**
     * Filled from the layout by ButterKnife, these four views are the first and second explanation
     * lines and their images.
     */
    @BindView(R.id.first_exp)
    TextView first_exp;

    @BindView(R.id.img_first_exp)
    ImageView img_first_exp;

    @BindView(R.id.second_exp)
    TextView second_exp;

    @BindView(R.id.img_second_exp)
    ImageView img_second_exp;

    private View mainView;
    private Context context;
    /**
     * Set in onAttach only when the host is a PermissionGuideActivity, and used to finish the
     * guide.
     */
    private PermissionGuideActivity permissionGuideActivity;

    /**
     * Is 0 while the permission-manager instructions show and 1 after the user has returned from
     * that screen.
     */
    private int permissionStep = 0;

    /**
     * Is set once the permission manager has been opened, so that onResume can tell a return from
     * that screen apart from an ordinary resume.
     */
    private boolean isMovePermissionManager = false;
    /**
     * These two flags record whether HuaweiPermissionsUtils reports an intent for the permission
     * manager or for the protected-app manager, and initData recomputes both.
     */
    private boolean isHuaweiPermissionManager = false;
    private boolean isHuaweiProtectedApp = false;



    /**
     * A null args is replaced by an empty Bundle, so fragments made here always carry arguments.
     */
    public static HuaweiPermissionGuideFragment newInstance(Bundle args) {
        HuaweiPermissionGuideFragment fragment = new HuaweiPermissionGuideFragment();
        if(args == null) args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.activity_huawei_permission_guide, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize runs only after the view exists, because initData and updateGuideView write
        // into the bound views.
        initialize();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast accepts any Activity, but only a PermissionGuideActivity is kept for the later
        // finish calls.
        Activity baseActivity = (Activity) context;
        if(baseActivity instanceof PermissionGuideActivity) {
            permissionGuideActivity = (PermissionGuideActivity)baseActivity;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: with both managers available, pressing the button at step 0 sets
        // isMovePermissionManager and leaves the app, and on return this branch moves
        // permissionStep to 1 so the protected-app text shows. The step check keeps later resumes
        // from advancing again.
        if(isMovePermissionManager && isHuaweiProtectedApp && permissionStep == 0) {
            permissionStep++;
            updateGuideView();
        }
    }

    private void initialize() {

        initData();
        initLayout();

    }


    private void initData() {
        // All state is reset first, so each call reflects only the current intent checks.
        permissionStep = 0;
        isHuaweiProtectedApp = false;
        isHuaweiPermissionManager = false;
        isMovePermissionManager = false;
        if(HuaweiPermissionsUtils.hasIntentPermissionManager()) {
            isHuaweiPermissionManager = true;
        }
        if(HuaweiPermissionsUtils.hasIntentProtectPermissionManager()) {
            isHuaweiProtectedApp = true;
        }

        // With a permission manager, the first line keeps its layout text and the second line gets
        // the numbered turn-on text. Without one, only the generic comment and the first image
        // remain visible.
        if( isHuaweiPermissionManager == true ) {
            String second_exp_string = getResources().getString(R.string.all_turn_on);
            second_exp_string = "2. " + second_exp_string;
            second_exp.setText(second_exp_string);
        } else {
            first_exp.setText(R.string.huawei_permission_guide_comments);
            img_first_exp.setBackgroundResource(R.drawable.huawei_set_img_0);
            img_second_exp.setVisibility(View.GONE);
            second_exp.setVisibility(View.GONE);
        }
    }

    private void initLayout(){
        updateGuideView();
    }

    /**
     * Step 0 redraws the first screen's texts. Any later step shows the protected-app instructions
     * if that screen exists and otherwise ends the guide.
     */
    private void updateGuideView() {
        if (permissionStep == 0) {
            if( isHuaweiPermissionManager == true ) {
                String second_exp_string = getResources().getString(R.string.all_turn_on);
                second_exp_string = "2. " + second_exp_string;
                second_exp.setText(second_exp_string);
            } else {
                first_exp.setText(R.string.huawei_permission_guide_comments);
                img_first_exp.setBackgroundResource(R.drawable.huawei_set_img_0);
                img_second_exp.setVisibility(View.GONE);
                second_exp.setVisibility(View.GONE);
            }
        }
        else if( isHuaweiProtectedApp == true ) {
            first_exp.setText(R.string.huawei_permission_guide_comments);
            img_first_exp.setBackgroundResource(R.drawable.huawei_set_img_0);
            img_second_exp.setVisibility(View.GONE);
            second_exp.setVisibility(View.GONE);
        } else {
            permissionGuideActivity.finish();
        }

    }

    @OnClick(R.id.btn_setting)
    public void clickSettingButton() {
        // On step 0 with a permission manager, the button opens the manager, records that for
        // onResume and shows both steps in a toast. permissionStep stays 0 until the user returns.
        if( isHuaweiPermissionManager == true && permissionStep == 0) {
            isMovePermissionManager = true;
            HuaweiPermissionsUtils.goToPermissionManager(context);
            String step1Text = getResources().getString(R.string.oppo_step_2_guide_1);
            String step2Text = getResources().getString(R.string.all_turn_on);
            Toast.makeText(context, step1Text+"\n"+"2. "+step2Text, Toast.LENGTH_LONG).show();
        } else if(isHuaweiProtectedApp == true) {
            HuaweiPermissionsUtils.gotToProtectManager();
            String usageText = getResources().getString(R.string.usage_find_lanvinex);
            Toast.makeText(context, ""+usageText, Toast.LENGTH_LONG).show();
            permissionGuideActivity.finish();
        } else {
            // Neither settings screen can be opened, so there is nothing left to guide.
            permissionGuideActivity.finish();
        }
    }
}
