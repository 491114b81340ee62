/*
 * Collects notification settings through setter calls into one NotificationInfo per instance, and
 * notify() then fills missing defaults and picks a layout by notification id: heads-up, an
 * inbox-style chat summary, or a plain notification. Chat entries gather in a static sorted set
 * shared by every instance, newest first, so the summary can list several recent messages until
 * clearNotificationSet() empties it. The setters must run before notify(), which reads the fields
 * at that moment. When alertType is not -1, the system defaults are switched off and this class
 * plays the sound and vibration itself from the alertType bits.
 */
package com.lanvinex.privacycall.push.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.RemoteViews;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.utils.Utils;

import java.io.IOException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class NotificationMngr {
	private final static String TAG = NotificationMngr.class.getSimpleName();

	private static final String NOTIFICATION_ELLIPSE_TEXT = "...";
	private static final String NOTIFICATION_SEPARATOR = " ";

	/**
	 * One stateless comparator instance is enough, so the static set is built with it.
	 */
	private static final NotificationInfoComparator INFO_COMPARATOR = new NotificationInfoComparator();
	/**
	 * Inbox lines cut longer sender names to this many characters plus the ellipsis; a
	 * 20-character name becomes 13 characters followed by "...", 16 in all.
	 */
	private final static int MAX_SENDER_LENGTH = 13;
	/**
	 * Caps the inbox summary; with 11 stored entries only the 8 newest become lines.
	 */
	private static final int MAX_MESSAGES_TO_SHOW = 8;

	/**
	 * Ordered by time, newest first. Entries with equal time compare as 0, so the TreeSet keeps
	 * only the first of them. An entry's time must not change after it is added, or the set's
	 * order no longer holds.
	 */
	private static SortedSet<NotificationInfo> notificationWhisperSet = new TreeSet<>(INFO_COMPARATOR);

	/**
	 * Every setter writes here, and updateNotificationData fills its defaults in place, so those
	 * defaults carry over to later notify() calls on the same instance.
	 */
	private NotificationInfo notificationInfo = new NotificationInfo();

	private Context context = null;

	/**
	 * When this is null, each layout falls back to a bundled image resource.
	 */
	private Bitmap largeIconBitmap;

	public NotificationMngr(Context context) {
		this.context = context;
	}

	/**
	 * Defaults are filled before branching so every display path sees a title, content and ticker.
	 * A non-empty largeIcon string sends control to getLargeIconThumb instead of displaying
	 * directly.
	 */
	public void notify(int notificationId, PendingIntent pendingIntent) {
		updateNotificationData(notificationId, pendingIntent);
		if (!TextUtils.isEmpty(notificationInfo.largeIcon)) {
			getLargeIconThumb();
		} else {
			displayNotification();
		}
	}

	/**
	 * Removes only the posted notification; entries in the shared chat set stay until
	 * clearNotificationSet() is called.
	 */
	public void cancel(int notificationId) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notificationId);
	}

	public void clearNotificationSet() {
		notificationWhisperSet.clear();
	}

	/**
	 * The id decides the layout; any id other than the two constants gets the plain style.
	 */
	private void displayNotification() {
		switch (notificationInfo.notificationId) {
			case Constants.HEAD_UP_NOTIFICATION_ID:
				notifyHeadUp();
				break;
			case Constants.WHISPER_CHAT_NOTIFICATION_ID:
				notifyInboxStyle();
				break;
			default:
				notifyNormalStyle();
				break;
		}
	}

	private void notifyNormalStyle() {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

		if (largeIconBitmap == null) {
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
		} else {
			builder.setLargeIcon(largeIconBitmap);
		}

		builder.setContentTitle(notificationInfo.title);
		builder.setContentText(notificationInfo.content);
		builder.setTicker(notificationInfo.ticker);
		builder.setColor(notificationInfo.color);
		builder.setSmallIcon(notificationInfo.smallIcon);
		builder.setContent(notificationInfo.remoteViews);

		builder.setAutoCancel(notificationInfo.autoCancel);
		builder.setOngoing(notificationInfo.onGoing);
		builder.setContentIntent(notificationInfo.pendingIntent);
		builder.setNumber(notificationInfo.number);

		if(notificationInfo.action != null) {
			builder.addAction(notificationInfo.action);
		}

		// PRIORITY_MAX is applied only from JELLY_BEAN on.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			builder.setPriority(NotificationCompat.PRIORITY_MAX);
		}

		// -1 asks for all system defaults. Any other value is read as a bitmask, so DEFAULT_SOUND
		// | DEFAULT_VIBRATE plays both manually and 0 stays silent.
		if(notificationInfo.alertType == -1){
			builder.setDefaults(NotificationCompat.DEFAULT_ALL);
		} else {
			builder.setDefaults(0);
			playSoundNotification(notificationInfo.alertType);
			playVibrateNotification(notificationInfo.alertType);
		}

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling first removes the old notification with this id, so a new one is posted
		// instead of the old one being updated in place.
		notificationManager.cancel(notificationInfo.notificationId);
		notificationManager.notify(notificationInfo.notificationId, builder.build());
	}

	private void notifyInboxStyle() {
		// Only messages with a sender enter the set. An entry without a sender is still added
		// while the set is empty, so the summary has at least one entry to show.
		boolean isMessagevisible = !TextUtils.isEmpty(this.notificationInfo.sender);

		if(isMessagevisible || notificationWhisperSet.isEmpty()) {
			notificationWhisperSet.add(this.notificationInfo);
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(this.notificationInfo.smallIcon);

		if(largeIconBitmap == null) {
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.list_thumb_default));
		} else {
			builder.setLargeIcon(largeIconBitmap);
		}

		builder.setContentTitle(this.notificationInfo.title);
		builder.setContentText(formatInboxMessage(context, this.notificationInfo.sender, this.notificationInfo.content));
		builder.setTicker(formatInboxMessage(context, this.notificationInfo.sender, this.notificationInfo.ticker));

		builder.setAutoCancel(this.notificationInfo.autoCancel);
		builder.setDefaults(this.notificationInfo.alertType);
		builder.setContentIntent(this.notificationInfo.pendingIntent);

		// The broadcast action is the package name plus ".DELETE_INTENT". It is tagged with a
		// "whisper_chat" extra so a receiver can tell that the chat summary was dismissed.
		Intent intent = new Intent(context.getPackageName() + ".DELETE_INTENT");
		intent.putExtra("type", "whisper_chat");

		// The notification id serves as request code, and FLAG_UPDATE_CURRENT replaces the extras
		// of an existing matching PendingIntent.
		this.notificationInfo.deleteIntent = PendingIntent.getBroadcast(context, this.notificationInfo.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setDeleteIntent(this.notificationInfo.deleteIntent);

		builder.setNumber(this.notificationInfo.number);

		// With a single stored entry the expanded view shows the full message with an untruncated
		// sender. With more, one line per entry is shown.
		if(notificationWhisperSet.size() == 1) {
			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
			bigTextStyle.bigText(formatBigTextMessage(this.context, this.notificationInfo.sender, this.notificationInfo.content));
			builder.setStyle(bigTextStyle);
		} else {
			NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
			Iterator<NotificationInfo> notificationIter = notificationWhisperSet.iterator();
			// The iterator follows the comparator's order, so the first maxMessages entries are
			// the newest.
			int maxMessages = Math.min(MAX_MESSAGES_TO_SHOW, notificationWhisperSet.size());

			for (int i = 0; i < maxMessages; i += 1) {
				// This local shadows the field and refers to each stored entry, not the current
				// message.
				NotificationInfo notificationInfo = notificationIter.next();
				inboxStyle.addLine(formatInboxMessage(context, notificationInfo.sender, notificationInfo.content));
			}

			builder.setStyle(inboxStyle);
		}

		if(this.notificationInfo.alertType == -1){
			builder.setDefaults(NotificationCompat.DEFAULT_ALL);
		} else {
			builder.setDefaults(0);
			playSoundNotification(this.notificationInfo.alertType);
			playVibrateNotification(this.notificationInfo.alertType);
		}

		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
		notificationManager.notify(this.notificationInfo.notificationId, builder.build());
	}

	public void notifyHeadUp() {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

		if (largeIconBitmap == null) {
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
		} else {
			builder.setLargeIcon(largeIconBitmap);
		}

		builder.setContentTitle(notificationInfo.title);
		builder.setContentText(notificationInfo.content);
		builder.setTicker(notificationInfo.ticker);
		builder.setColor(notificationInfo.color);
		builder.setSmallIcon(notificationInfo.smallIcon);

		builder.setContent(notificationInfo.remoteViews);
		builder.setAutoCancel(notificationInfo.autoCancel);
		builder.setOngoing(notificationInfo.onGoing);
		builder.setContent(notificationInfo.remoteViews);
		builder.setNumber(notificationInfo.number);
		// From JELLY_BEAN on, the block below overrides this with PRIORITY_MAX, so the caller's
		// priority only holds on older versions.
		builder.setPriority(notificationInfo.priority);

		if (notificationInfo.action != null) {
			builder.addAction(notificationInfo.action);
		}

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			builder.setPriority(NotificationCompat.PRIORITY_MAX);
		}

		if(notificationInfo.alertType == -1){
			builder.setDefaults(NotificationCompat.DEFAULT_ALL);
		} else {
			builder.setDefaults(0);
			playSoundNotification(notificationInfo.alertType);
			playVibrateNotification(notificationInfo.alertType);
		}

		// On LOLLIPOP and newer the pending intent is passed as a full-screen intent with high
		// priority. Older versions use it as the tap action instead.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder.setFullScreenIntent(notificationInfo.pendingIntent, true);
		} else {
			builder.setContentIntent(notificationInfo.pendingIntent);
		}

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notificationInfo.notificationId);
		notificationManager.notify(notificationInfo.notificationId, builder.build());
	}

	/**
	 * Zero or empty fields count as unset. The title falls back to the app name, content to "",
	 * ticker to the content, time to now, and color and small icon to version-dependent defaults.
	 */
	private void updateNotificationData(int notificationId, PendingIntent pendingIntent) {
		this.notificationInfo.notificationId = notificationId;
		this.notificationInfo.pendingIntent = pendingIntent;

		if (TextUtils.isEmpty(this.notificationInfo.title)) {
			this.notificationInfo.title = context.getResources().getString(R.string.app_name);
		}

		if (TextUtils.isEmpty(this.notificationInfo.content)) {
			this.notificationInfo.content = "";
		}

		if (TextUtils.isEmpty(this.notificationInfo.ticker)) {
			this.notificationInfo.ticker = this.notificationInfo.content;
		}

		if (this.notificationInfo.time == 0) {
			this.notificationInfo.time = Utils.getCurrentTime();
		}

		// Below LOLLIPOP a zero color is left as 0.
		if (this.notificationInfo.color == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.notificationInfo.color = Color.parseColor("#7cd7f9");
		}

		if (this.notificationInfo.smallIcon == 0) {
			// Pre-LOLLIPOP devices get the launcher icon; newer ones get a different mipmap.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				this.notificationInfo.smallIcon = R.mipmap.ic_launcher;
			} else {
				this.notificationInfo.smallIcon = R.mipmap.l_launcher;
			}
		}
	}

	private void getLargeIconThumb() {
	}

	/**
	 * Builds "sender content" with a text appearance span on each part. Unlike the inbox variant,
	 * it does not shorten the sender.
	 */
	private CharSequence formatBigTextMessage(Context context, String sender, String content) {
		final TextAppearanceSpan notificationSenderSpan = new TextAppearanceSpan(context, R.style.NotificationPrimaryText);
		final TextAppearanceSpan notificationSubjectSpan = new TextAppearanceSpan(context, R.style.NotificationPrimaryText);

		String text = "";
		if (!TextUtils.isEmpty(content)) {
			// A newline followed by any whitespace collapses to one newline, so "a\n\n\nb" becomes
			// "a\nb" and "hi\n   there" becomes "hi\nthere".
			text = content.replaceAll("\\n\\s+", "\n");
		}

		final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

		if (!TextUtils.isEmpty(sender)) {
			spannableStringBuilder.append(sender);
			spannableStringBuilder.setSpan(notificationSenderSpan, 0, sender.length(), 0);
		}

		if (text.length() > 0) {
			if (spannableStringBuilder.length() > 0) {
				spannableStringBuilder.append(NOTIFICATION_SEPARATOR);
			}

			// With sender "Ann" and content "hi", the text is "Ann hi": the sender span covers 0
			// to 3 and the content span covers 4 to 6.
			final int start = spannableStringBuilder.length();
			spannableStringBuilder.append(text);
			spannableStringBuilder.setSpan(notificationSubjectSpan, start, text.length() + start, 0);
		}

		return spannableStringBuilder;
	}

	/**
	 * Same layout as formatBigTextMessage, but the sender is shortened first. The sender span then
	 * covers the shortened name including "...".
	 */
	private CharSequence formatInboxMessage(Context context, String sender, String content) {
		final TextAppearanceSpan notificationSenderSpan = new TextAppearanceSpan(context, R.style.NotificationPrimaryText);
		final TextAppearanceSpan notificationSubjectSpan = new TextAppearanceSpan(context, R.style.NotificationPrimaryText);

		String text = "";
		if (!TextUtils.isEmpty(content)) {
			text = content.replaceAll("\\n\\s+", "\n");
		}

		final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

		if (!TextUtils.isEmpty(sender)) {
			if (sender.length() > MAX_SENDER_LENGTH) {
				sender = sender.substring(0, MAX_SENDER_LENGTH) + NOTIFICATION_ELLIPSE_TEXT;
			}

			spannableStringBuilder.append(sender);
			spannableStringBuilder.setSpan(notificationSenderSpan, 0, sender.length(), 0);
		}

		if (text.length() > 0) {
			if (spannableStringBuilder.length() > 0) {
				spannableStringBuilder.append(NOTIFICATION_SEPARATOR);
			}

			final int start = spannableStringBuilder.length();
			spannableStringBuilder.append(text);
			spannableStringBuilder.setSpan(notificationSubjectSpan, start, text.length() + start, 0);
		}

		return spannableStringBuilder;
	}

	/**
	 * Plays the default notification sound once. Nothing happens if the sound bit is clear or no
	 * default URI exists. The player is released when playback completes, or right away if setting
	 * the source or preparing throws IOException.
	 */
	private void playSoundNotification(int alertType) {
		if ((alertType & NotificationCompat.DEFAULT_SOUND) != 0) {
			Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			if (uri != null) {
				MediaPlayer mediaPlayer = new MediaPlayer();
				try {
					mediaPlayer.setDataSource(context, uri);
					mediaPlayer.setLooping(false);
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch (IOException e) {
					e.printStackTrace();
					mediaPlayer.release();
				}
			}
		}
	}

	private void playVibrateNotification(int alertType) {
		if ((alertType & NotificationCompat.DEFAULT_VIBRATE) != 0) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			// A single 400 ms vibration.
			vibrator.vibrate(400L);
		}
	}

	/**
	 * Fields start at 0, null or false, which updateNotificationData reads as unset. autoCancel is
	 * the exception and starts true.
	 */
	private class NotificationInfo {
		private int smallIcon;
		private String title;
		private String sender;
		private String content;
		private String ticker;
		private String largeIcon;
		private PendingIntent pendingIntent;
		private PendingIntent deleteIntent;
		private int notificationId;
		private int number;
		private long time;
		private int alertType;
		private int color;
		private NotificationCompat.Action action;
		private RemoteViews remoteViews;
		private int priority;

		boolean autoCancel = true;
		boolean onGoing;
	}

	private static class NotificationInfoComparator implements Comparator<NotificationInfo> {
		@Override
		public int compare(NotificationInfo lhs, NotificationInfo rhs) {
			// rhs minus lhs gives newest-first order, and signum clamps the result to -1, 0 or 1.
			// With lhs.time 2000 and rhs.time 1000 the result is -1, so lhs sorts first.
			return Long.signum(rhs.time - lhs.time);
		}
	}

	public void setAutoCancel(boolean autoCancel) {
		this.notificationInfo.autoCancel = autoCancel;
	}

	public void setOngoing(boolean onGoing) {
		this.notificationInfo.onGoing = onGoing;
	}

	public void setSmallIcon(int smallIcon) {
		this.notificationInfo.smallIcon = smallIcon;
	}

	/**
	 * Either -1 for all system defaults or a bitmask of DEFAULT_SOUND and DEFAULT_VIBRATE.
	 */
	public void setAlertType(int alertType) {
		this.notificationInfo.alertType = alertType;
	}

	public void setNumber(int number) {
		this.notificationInfo.number = number;
	}

	public void setTime(long time) {
		this.notificationInfo.time = time;
	}

	public void setContentTitle(String title) {
		this.notificationInfo.title = title;
	}

	public void setContentIntent(PendingIntent intent) {
		this.notificationInfo.pendingIntent = intent;
	}

	public void setColor(int color) {
		this.notificationInfo.color = color;
	}

	public void setContentText(String content) {
		this.notificationInfo.content = content;
	}

	public void setTicker(String ticker) {
		this.notificationInfo.ticker = ticker;
	}

	public void setSender(String sender) {
		this.notificationInfo.sender = sender;
	}

	/**
	 * Any non-empty string here sends notify() to getLargeIconThumb instead of displaying
	 * immediately.
	 */
	public void setLargeIcon(String largeIcon) {
		this.notificationInfo.largeIcon = largeIcon;
	}

	public void setContent(RemoteViews remoteViews) {
		this.notificationInfo.remoteViews = remoteViews;
	}

	/**
	 * Only one action is kept; a later call replaces the earlier one.
	 */
	public void addAction(NotificationCompat.Action action) {
		this.notificationInfo.action = action;
	}

	public void setPriority(int priority) {
		this.notificationInfo.priority = priority;
	}
}
