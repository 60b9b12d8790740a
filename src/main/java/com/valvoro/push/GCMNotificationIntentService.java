package com.valvoro.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

import com.valvoro.R;
import com.fenvirio.act.HomeActivity;
import com.valvoro.util.Loger;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Handles GCM intents on the IntentService worker thread and releases the wake lock held by
 * GCMBroadcastReceiver.
 */
public class GCMNotificationIntentService extends IntentService {
	// Sets an ID for the notification, so it can be updated
	public static final int NOTIFICATION_ID = 1;
	public static final String TAG = "GCMNotificationIntentService";
	NotificationCompat.Builder builder;
	private NotificationManager mNotificationManager;


	public GCMNotificationIntentService() {
		super("GcmIntentService");
	}

	/**
	 * Every path reaches completeWakefulIntent, including empty extras and ignored message types,
	 * so the wake lock is always released.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		if (extras != null && !extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type; any other message
			 * types are ignored.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				Loger.i(TAG, "Send error:");
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				Loger.i(TAG, "Deleted messages on server:");
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				Loger.i(TAG, "Received: " + extras.toString());
				// Plain messages are posted through BindPushUtil under id 1008, not through this
				// class's own showNotification.
				BindPushUtil.showNotification(getMessageInfo(extras),this);
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GCMBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	public void showNotification(MessageInfo messageInfo) {
		// Posts nothing for a null messageInfo. Uses id 1001, separate from BindPushUtil's 1008,
		// so the two notifications do not replace each other.
		if (messageInfo != null) {

			mNotificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
			PendingIntent pendingIntent = updateNotificationContent(GCMNotificationIntentService.this,messageInfo);
			NotificationCompat.Builder mBuilder =
					new NotificationCompat.Builder(this)
							.setSmallIcon(R.drawable.logo)
							.setContentTitle(messageInfo.getTitle())
							.setAutoCancel(true)
							.setStyle(new NotificationCompat.BigTextStyle()
									.bigText(messageInfo.getContent()))
							.setContentText(messageInfo.getContent());
			mBuilder.setContentIntent(pendingIntent);

			Notification notification = mBuilder.build();
			mNotificationManager.notify(1001, notification);
		}
	}

	/**
	 * Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call.
	 * messageInfo is not put into the intent.
	 */
	public PendingIntent updateNotificationContent(Context context, MessageInfo messageInfo){
		Intent intent = new Intent(context, HomeActivity.class);
		//使用pendingIntent这样这个意图就可以传递给其他应用程序，并在以后执行。
		PendingIntent	pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}

	/**
	 * A missing key leaves that field null. Nothing here checks for it.
	 */
	private MessageInfo getMessageInfo(Bundle extras){
		MessageInfo messageInfo = new MessageInfo();
		String title = extras.getString("title");
		String content = extras.getString("content");
		String customContent = extras.getString("customContent");
		messageInfo.setTitle(title);
		messageInfo.setContent(content);
		messageInfo.setCustomContent(customContent);

		Loger.i(TAG, "-0-------INFO:"+messageInfo.toString());
		return messageInfo;
	}
}
