/*
 * Fetches version data from the API server and acts on it in a callback. If the server's spam list
 * version is newer, the local spam table is replaced. The version data is stored in Global. A
 * notification is posted when an update is needed and its content URL differs from the last one
 * notified. IntentService handles one intent at a time on its worker thread, and the request
 * itself runs on RxJava schedulers.
 */
package com.lanvinex.privacycall.service;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.RetryWithDelay;
import com.lanvinex.privacycall.api.model.VersionInfo;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.SpamDbHelper;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.PopupAlertActivity;
import com.lanvinex.privacycall.utils.ActivityStack;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.preference.Prefs;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VersionInfoService extends IntentService {
    public static final String TAG = VersionInfoService.class.getName();

    public VersionInfoService() {
        super(TAG);
        // With redelivery on, an intent whose handling was cut off by process death is delivered
        // again.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null or offline request does nothing.
        if (intent == null || !Utils.isNetworkConnected()) {
            return;
        }
        // Builds the API client on first use.
        if (Global.getRequestApiServer() == null) {
            Global.getInstance().initRequestServer();
        }

        // Posts an empty JSON body. The result is handled on a new thread, and errors are dropped
        // with no retry beyond retryWhen.
        Global.getRequestApiServer().reqVersion(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ""))
                .retryWhen(new RetryWithDelay(1, 500))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Action1<VersionInfo>() {
                    @Override
                    public void call(VersionInfo versionInfo) {
                        // Only a successful reply with data changes anything.
                        if (versionInfo.success && versionInfo.data != null) {
                            notificationPopup(versionInfo);
                        }
            }
        },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * noti 처리
     */
    public void notificationPopup(VersionInfo versionInfo) {
        // 최신 spam정보 반영
        int prevVersion = Global.getSpamInfoVersion();

        if ( versionInfo.data.spam_app_info != null ) {
            // Replaces the list only on a strictly newer version: stored 3 and server 4 clear and
            // reload; equal versions skip.
            if ( prevVersion < versionInfo.data.spam_app_info.version ) {
                try {
                    SpamDbHelper.getInstance().removeSpamInfo();
                    for (String info : versionInfo.data.spam_app_info.list) {
                        SpamDbHelper.getInstance().addSpamInfo(info);
                    }
                    // Set only after every entry was added; an exception leaves the old version
                    // number, so the next fetch tries again.
                    Global.setSpamInfoVersion(versionInfo.data.spam_app_info.version);
                } catch (Exception exception) {
                }
            }
        }

        // notification 정보 공지설정 처리
        VersionInfo.VersionNotification versionNotification = versionInfo.data.notification;
        // Last content URL notified; the same notice is never posted twice.
        String prevNoti = Prefs.getInstance().getString("app_notification_mark", "");
        String curNoti = versionNotification.content_url;
        Global.setVersionInfoData(versionInfo.data);

        if ( versionInfo.data.isNeedVersionUpdate() && !prevNoti.equals(curNoti) ) {
            Prefs.getInstance().putString("app_notification_mark", curNoti);

            Intent mIntent;
            // The popup activity is used while the app's process is foreground or background and
            // ActivityStack reports running; otherwise the tap opens MainActivity.
            if (getActivePackages() && ActivityStack.getInstance().isRunning()) {
                mIntent = PopupAlertActivity.IntentPopupAlertActivity(
                        this.getApplicationContext(),
                        versionNotification.content_url,
                        versionNotification.title,
                        false,
                        versionNotification.button_types);
            } else {
                mIntent = new Intent(this, MainActivity.class);
            }

            showNotiPopup(mIntent, versionNotification.title, versionNotification.message);
        }
    }

    /**
     * 버전 정보 팝업 보이기
     */
    private void showNotiPopup(Intent intent, String title, String message) {
        NotificationManager mNotiMgr;
        mNotiMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT updates the extras of the earlier pending intent
        // for the same activity.
        PendingIntent mPending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder mBuilder = new Notification.Builder(this);

        // Lolipop(API 21) 미만에서 사용되는 Noti Icon 표시

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        } else {
            // Lolipop(API 21) 이상에서 사용되는 Noti Icon 표시
            mBuilder.setSmallIcon(R.mipmap.l_launcher);
        }

        mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getApplicationContext().getResources(), R.mipmap.ic_launcher));

        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(message);

        // Default sound, vibration and lights.
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setContentIntent(mPending);
        mBuilder.setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Fixed id 111, so a newer notice replaces the shown one. build() exists only from API
            // 16, so older devices get no notification.
            mNotiMgr.notify(111, mBuilder.build());
        }
    }

    public boolean getActivePackages() {
        ActivityManager actvityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pkgInfoList = actvityManager.getRunningAppProcesses();

        // True once this app's own process is found with foreground or background importance; any
        // other importance counts as not active.
        for (ActivityManager.RunningAppProcessInfo processInfo : pkgInfoList) {

            if (processInfo.processName.equals(getApplicationContext().getPackageName()) && (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND)) {
                return true;
            }
        }
        return false;
    }
}
