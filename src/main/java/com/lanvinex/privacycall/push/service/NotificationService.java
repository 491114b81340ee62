/*
 * Posts a notification with a custom layout and handles the taps on it. An intent with the
 * notification_on action carries a title, a content text and a type; the type is kept in
 * noty_type, which startNotification and getComplexNotificationView both read to pick the
 * notification id and the tap action. A tap sends an intent back to this same service, and the
 * matching branch of onStartCommand does its work, closes system dialogs and cancels the
 * notification by the id it was posted under.
 */
package com.lanvinex.privacycall.push.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;

public class NotificationService extends Service {

	private final static String TAG = NotificationService.class.getSimpleName();

	/**
	 * Static, and set again in onCreate and in every onStartCommand, so it points at the running
	 * service instance.
	 */
	public static Context mContext;

	/**
	 * Set only by the notification_on branch, and read later by startNotification for the id, the
	 * ongoing flag and the tap action; values other than 1 and 3 leave the id at 0 and the tap
	 * action empty.
	 */
	private int noty_type;


	private RemoteViews notificationView; 
	private NotificationCompat.Builder mBuilder;

	public static final int NOTI_TYPE_XIAOMI_WARNING = 1;
	public static final int NOTI_TYPE_UPDATE_CALLBUTTON_LOCK = 3;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mContext = this;

		// START_STICKY lets the system restart the service with a null intent, so null and
		// action-less intents fall through and do nothing.
		if ( (intent != null) && (!TextUtils.isEmpty(intent.getAction()))) {
			String action = intent.getAction();

			LogUtils.w(TAG, "onStartCommand :" + action);	

			NotificationManager manger = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

			if (action.equals("com.lanvinex.privacycall.notification_on")) {
				String title = intent.getStringExtra("title");
				String comment = intent.getStringExtra("content");

				// A missing extra gives 0, which matches neither type constant.
				noty_type = intent.getIntExtra("param_noti_service_type", 0); 

				startNotification(title, comment);

			} else if(action.equals("com.lanvinex.privacycall.notification_permission")) {
				Utils.setPermissionGuideActivity(mContext);

				PrivacyCall.getAppContext().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

				manger.cancel(Constants.XIAOMI_APP_NOTIFICATION_ID);


			} else if(action.equals("com.lanvinex.privacycall.notification_update_callbutton_lock")) {
				Global.setUpdateCallButtonLockPopup(false);
				Utils.setUpdateCallButtonLockPopup();

				PrivacyCall.getAppContext().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

				// Type 3 is posted as ongoing and cannot be swiped away, so this cancel is what
				// removes it.
				manger.cancel(Constants.UPDATE_CALL_BUTTON_NOTIFICATION_ID);
			}

		}

		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Example: with noty_type 3 the notification is posted under
	 * UPDATE_CALL_BUTTON_NOTIFICATION_ID, is ongoing, and tapping it runs the callbutton_lock
	 * branch of onStartCommand.
	 */
	public void startNotification(String title, String comments){

		int resId = R.mipmap.ic_launcher;  
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { 
			resId = R.mipmap.l_launcher;  
		}

		NotificationManager manger = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		mBuilder  =   new NotificationCompat.Builder(getApplicationContext()) 
				.setSmallIcon(resId) 
				.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher)) 
				.setColor(Color.parseColor("#7cd7f9"))
				.setPriority(Notification.PRIORITY_MAX) 
				.setAutoCancel(true) 
				.setOngoing(noty_type == NOTI_TYPE_UPDATE_CALLBUTTON_LOCK ? true : false) 
				.setContent(getComplexNotificationView(title, comments));

		int noty_id = 0;
		switch (noty_type) {
			case NOTI_TYPE_XIAOMI_WARNING:
				noty_id = Constants.XIAOMI_APP_NOTIFICATION_ID;
				break;

			case NOTI_TYPE_UPDATE_CALLBUTTON_LOCK:
				noty_id = Constants.UPDATE_CALL_BUTTON_NOTIFICATION_ID;
				break;
		}

		manger.notify(noty_id, mBuilder.build());
	}


	/**
	 * Inflates warning_noti, fills its title and comments views, and makes the whole layout_noti
	 * area send the type's action back to this service.
	 */
	private RemoteViews getComplexNotificationView(String title, String comments)  {

		notificationView = new RemoteViews(getPackageName(), 
				R.layout.warning_noti);

		String action = "";
		switch (noty_type) {
			case NOTI_TYPE_XIAOMI_WARNING:
				action = "com.lanvinex.privacycall.notification_permission";
				break;

			case NOTI_TYPE_UPDATE_CALLBUTTON_LOCK:
				action = "com.lanvinex.privacycall.notification_update_callbutton_lock";
				break;
		}

		notificationView.setOnClickPendingIntent(R.id.layout_noti, getPendingIntent(R.id.layout_noti, action));
		notificationView.setTextViewText(R.id.title, title);
		notificationView.setTextViewText(R.id.comments, comments);


		return notificationView; 
	}






	/**
	 * Both types use the same view id as request code, so their PendingIntents stay distinct only
	 * because the intents carry different actions.
	 */
	private PendingIntent getPendingIntent(int buttonId, String action) {
		Intent intent = new Intent(PrivacyCall.getAppContext(), NotificationService.class);
		intent.setAction(action);
		return PendingIntent.getService(PrivacyCall.getAppContext(), buttonId, intent, 0);  
	}


}
