package com.lanvinex.privacycall.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.ui.widget.view.UnknownLockSettingView;

/**
 * The unknown-number lock setting: UnknownLockSettingView in its settings-screen form, with no
 * close button.
 */
public class SettingUnknownNumberFragment extends BaseFragment {

    public static final String TAG = SettingUnknownNumberFragment.class.getSimpleName();

    @BindView(R.id.unknown_guide_view)
    UnknownLockSettingView unknown_guide_view;

    /**
     * A null bundle is replaced with an empty one, so getArguments() is never null.
     */
    public static SettingUnknownNumberFragment newInstance(Bundle bundle) {
        SettingUnknownNumberFragment fragment = new SettingUnknownNumberFragment();
        if (bundle == null) bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_unknown_number, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setArrowToolbar();
        setTitle(getString(R.string.guide_unknown_number));
        unknown_guide_view.initalizeBySettingFragment(null);
    }

    @Override
    public void clearMemory() {
    }
}
