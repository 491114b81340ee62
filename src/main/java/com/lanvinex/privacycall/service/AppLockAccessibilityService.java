/*
 * Watches window changes across the device and hands each qualifying foreground window to
 * AppLockService as a package name and class name pair. onServiceConnected sets the event
 * configuration at runtime. onAccessibilityEvent drops a fixed set of system packages and this
 * app's own widget and dialog windows. It then starts the service with the pair as an extra.
 */
package com.lanvinex.privacycall.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

import com.lanvinex.privacycall.applock.service.AppLockService;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;

import java.util.Arrays;

public class AppLockAccessibilityService extends AccessibilityService {

    /**
     * Packages whose window changes are dropped before any lock check; the match is exact against
     * the event's package name.
     */
    private String[] ignorePackage = {"com.lge.signboard", "com.android.systemui", "com.lge.systemservice"};


    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Notification-state events are also subscribed in onServiceConnected, but they fall
        // through here and are ignored.
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {

            // Both names are dereferenced below, so an event missing either one is skipped.
            if (event.getPackageName() != null && event.getClassName() != null) {
                if (Arrays.asList(ignorePackage).contains(event.getPackageName())) {
                    return;
                }

                // Own widgets and own dialogs do not trigger the lock screen
                if (!event.getPackageName().equals(Utils.getPackageName()) || !event.getClassName().toString().contains("widget")) {
                    if (!event.getPackageName().equals(getPackageName()) || (!event.getClassName().toString().contains("AlertDialog") && !event.getClassName().toString().contains("Dialog"))) {
                        LogUtils.v("DEBUG500", "event : " + event.getClassName().toString());
                        // Each qualifying event starts the lock service again, carrying the
                        // package name at index 0 and the class name at index 1.
                        Intent appLock = new Intent(this, AppLockService.class);
                        appLock.putExtra("app_lock_accessibillty_event",
                                new String[]{event.getPackageName().toString(), event.getClassName().toString()});
                        startService(appLock);
                    }
                }

            }
        }
    }


    @Override
    public void onInterrupt() {

    }


    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // This configuration replaces the service info at connect time, so it decides which events
        // arrive.
        AccessibilityServiceInfo conf = new AccessibilityServiceInfo();
        conf.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED | AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
        conf.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        // FLAG_INCLUDE_NOT_IMPORTANT_VIEWS exists only from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            conf.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
        }
        setServiceInfo(conf);
    }

}
