package com.lanvinex.privacycall.ui.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.lanvinex.privacycall.db.data.GduieAdsInfoData;
import com.lanvinex.privacycall.ui.activity.HideContactsActivity;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.RenameContactsActivity;
import com.lanvinex.privacycall.ui.activity.SettingFingerPrintActivity;
import com.lanvinex.privacycall.ui.applock.protectlist.AppLockProtectListActivity;
import com.lanvinex.privacycall.ui.applockgallery.couch.AppLockCouchGalleryListActivity;
import com.lanvinex.privacycall.ui.applocksetting.settings.SettingAppLockActivity;
import com.lanvinex.privacycall.ui.calllogdel.list.CallLogDelMemListActivity;
import com.lanvinex.privacycall.ui.callscreen.SettingCallScreenActivity;
import com.lanvinex.privacycall.ui.intrudergallery.list.IntruderGalleryListActivity;

/**
 * One guide entry of GuideAdsListView. init gives it its record; its button opens the screen of
 * the feature that the record's type points to (the types GduieAdsInfoData.getPriorityArray
 * checks: 0 privacy lock off, 1 no call theme, 2 no call-log deletion, 3 and 4 contacts not
 * hidden or renamed, 5 and 55 fingerprint, 50 app lock off, 51 no lock theme, 52 intruder photos,
 * 53 and 54 uninstall and recents lock).
 */
public abstract class GuideAdsListItemGuideBaseView extends RelativeLayout {

    protected Activity activity;
    protected GduieAdsInfoData data;

    public GuideAdsListItemGuideBaseView(Context context) {
        super(context);
    }

    public void init(Activity activity, GduieAdsInfoData data) {
        this.activity = activity;
        this.data = data;
        updateView();
    }

    protected abstract void updateView();

    /**
     * Opens the guided screen. Types with no screen of their own do nothing.
     */
    protected void startGuide() {
        if (activity == null || data == null) {
            return;
        }
        Class<?> target = null;
        switch (data.type) {
            case 0:
                target = MainActivity.class;
                break;
            case 1:
                target = SettingCallScreenActivity.class;
                break;
            case 2:
                target = CallLogDelMemListActivity.class;
                break;
            case 3:
                target = HideContactsActivity.class;
                break;
            case 4:
                target = RenameContactsActivity.class;
                break;
            case 5:
            case 55:
                target = SettingFingerPrintActivity.class;
                break;
            case 50:
                target = SettingAppLockActivity.class;
                break;
            case 51:
                target = AppLockCouchGalleryListActivity.class;
                break;
            case 52:
                target = IntruderGalleryListActivity.class;
                break;
            case 53:
            case 54:
                target = AppLockProtectListActivity.class;
                break;
        }
        if (target != null) {
            activity.startActivity(new Intent(activity, target));
        }
    }
}
