/*
 * Shows a LockWhisperView as the lock-screen whisper settings page and closes the hosting activity
 * as soon as that view reports either an outcome or a cancel. onAttach keeps the activity only
 * when it is a SettingLockWhisperActivity, and initialize, run from onViewCreated, relies on it
 * for the title string and for finish().
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.ui.activity.SettingLockWhisperActivity;
import com.lanvinex.privacycall.ui.widget.view.LockWhisperView;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

/**
 * 잠금화면 위스퍼 설정을 하는 Fragment
 */


public class SettingLockWhisperFragment extends BaseFragment {
    public static final String TAG = SettingLockWhisperFragment.class.getSimpleName();
    private View mainView;
    /**
     * Null unless the host is a SettingLockWhisperActivity; initialize and both listener callbacks
     * dereference it, so the fragment needs that activity as its host.
     */
    private SettingLockWhisperActivity activity;

    @BindView(R.id.layer_password)
    LockWhisperView layer_password;

    public static SettingLockWhisperFragment newInstance(Bundle args){
        SettingLockWhisperFragment fragment = new SettingLockWhisperFragment();
        if(args == null) args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ attributes on the layout's root are not applied.
        mainView = inflater.inflate(R.layout.fragment_setting_lock_whisper, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the view tree after the superclass has handled view destruction.
        clearMemory();
    }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity attachedActivity = (Activity) context;
        if(attachedActivity instanceof SettingLockWhisperActivity)
            activity = (SettingLockWhisperActivity) attachedActivity;
    }

    /** ---------------------------------------------------------------------------------------------
     *              init
     * ---------------------------------------------------------------------------------------------*/

    private void initialize(){
        setArrowToolbar();
        setTitle(activity.getResources().getString(R.string.setting_lock_chatting_title));

        // Both callbacks hide the view and finish the activity; isSuccess and tryCount are not
        // read, so success and failure end the same way.
        layer_password.initialize(0, "", new LockWhisperView.OnLockWhisperListener() {
            @Override
            public void onLockWhisperListener(boolean isSuccess, int tryCount) {
                layer_password.visibilityGoneLockWhisperView();
                activity.finish();
            }
            @Override
            public void onCance() {
                layer_password.visibilityGoneLockWhisperView();
                activity.finish();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Hides the whisper view, then returns false to the caller of onBackPressed.
        layer_password.visibilityGoneLockWhisperView();
        return false;
    }
}
