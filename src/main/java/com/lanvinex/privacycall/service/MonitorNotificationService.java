package com.lanvinex.privacycall.service;

import android.service.notification.NotificationListenerService;

/**
 * Notification listener of this app. The user enables it in the notification access settings;
 * while it is enabled, PhoneUtils.acceptCallHeadsetHookLollipop may name this component to
 * MediaSessionManager.getActiveSessions and reach the telecom media session to answer a call.
 * It does nothing with the notifications themselves.
 */
public class MonitorNotificationService extends NotificationListenerService {
}
