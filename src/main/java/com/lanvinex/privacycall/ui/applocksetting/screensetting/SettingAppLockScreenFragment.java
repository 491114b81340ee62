/*
 * Shows the app lock screen setting page: it inflates a fixed layout and handles clicks on two
 * views, each of which opens a gallery activity and then logs an analytics event tagged with the
 * app version. The fragment keeps no state of its own.
 */
package com.lanvinex.privacycall.ui.applocksetting.screensetting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.ui.applockgallery.couch.AppLockCouchGalleryListActivity;
import com.lanvinex.privacycall.ui.applockgallery.folder.AppLockGalleryFolderListActivity;
import com.lanvinex.privacycall.utils.Utils;

public class SettingAppLockScreenFragment extends BaseFragment {

    public static final String TAG = "SettingAppLockScreenFragment";

    /**
     * The framework re-creates fragments through a public no-argument constructor, so it must
     * stay.
     */
    public SettingAppLockScreenFragment() {
    }

    /**
     * No arguments bundle is set, because the fragment reads nothing from one.
     */
    public static SettingAppLockScreenFragment newInstance() {
        return new SettingAppLockScreenFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is returned unattached; the fragment manager adds it to the container itself.
        return inflater.inflate(R.layout.fragment_setting_applock_screen, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Nothing is released here, because the fragment holds no fields.
     */
    @Override
    public void clearMemory() {
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.user_gallery)
    public void onClickUserGallery() {

        Intent nextIn = new Intent(getContext(), AppLockGalleryFolderListActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance in the task has the activities above
        // it cleared and gets the intent through onNewIntent instead of being re-created.
        nextIn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(nextIn);

        // Logging runs after the activity is started, with two fixed strings and the current
        // version name.
        AnalyticsHelper.getInstance().logEvent(
                "\uc571\uc7a0\uae08\uc124\uc815\ud654\uba74",
                "\ub0b4\uc568\ubc94_\ud074\ub9ad",
                Utils.getVersionName());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.couch_gallery)
    public void onClickCouchGallery() {

        Intent nextIn = new Intent(getContext(), AppLockCouchGalleryListActivity.class);
        // Same launch flags as the user gallery handler, so repeated taps reuse an existing
        // instance.
        nextIn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(nextIn);

        // Only the second string differs from the user gallery event, which separates the two
        // clicks in analytics.
        AnalyticsHelper.getInstance().logEvent(
                "\uc571\uc7a0\uae08\uc124\uc815\ud654\uba74",
                "\uae30\ubcf8\ubc30\uacbd_\ud074\ub9ad",
                Utils.getVersionName());
    }

}
