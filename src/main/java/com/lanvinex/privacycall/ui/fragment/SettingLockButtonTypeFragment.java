package com.lanvinex.privacycall.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.constants.Constants;

/**
 * First step of the button lock: choose one of the three button styles (numbers, characters,
 * balls). The choice opens SettingLockButtonFragment for that style, on the back stack.
 */
public class SettingLockButtonTypeFragment extends SettingLockBaseFragment {

    public static final String TAG = SettingLockButtonTypeFragment.class.getSimpleName();

    @BindView(R.id.button_type_1)
    RelativeLayout button_type_1;

    @BindView(R.id.button_type_2)
    RelativeLayout button_type_2;

    @BindView(R.id.button_type_3)
    RelativeLayout button_type_3;

    /**
     * A null bundle becomes an empty one, so getArguments() is never null.
     */
    public static SettingLockButtonTypeFragment newInstance(Bundle args) {
        args = (args == null) ? new Bundle() : args;

        SettingLockButtonTypeFragment fragment = new SettingLockButtonTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_lock_button_type, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.button_lock));

        // Each style shows its first button as a preview.
        RelativeLayout[] types = {button_type_1, button_type_2, button_type_3};
        for (int i = 0; i < types.length; i++) {
            ImageView preview = (ImageView) types[i].getChildAt(0);
            preview.setImageResource(Constants.BUTTON_LOCK_RESOURCE_IDS[i][0][0]);
        }
    }

    @OnClick({R.id.button_type_1, R.id.button_type_2, R.id.button_type_3})
    public void onClickButtonType(View v) {
        int buttonType = 0;
        switch (v.getId()) {
            case R.id.button_type_1:
                buttonType = 0;
                break;
            case R.id.button_type_2:
                buttonType = 1;
                break;
            case R.id.button_type_3:
                buttonType = 2;
                break;
        }

        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).replace(R.id.main_frame, SettingLockButtonFragment.newInstance(buttonType), "setting_lock_button", true);
        }
    }
}
