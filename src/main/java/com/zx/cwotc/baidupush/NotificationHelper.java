/*
 * Builds and posts a status-bar notification for a pushed message; tapping it opens
 * MessageCenterDetailActivity with the item's content, type name and date. The intent and pending
 * intent are kept in static fields and rebuilt on each call. notificationCount cycles the
 * notification id.
 */
package com.zx.cwotc.baidupush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.MessageReceiveBean;
import com.zx.cwotc.bean.MessageReceiveItemBean;
import com.zx.cwotc.ui.MessageCenterDetailActivity;
import com.zx.cwotc.util.ToastUtil;

/**
 * 通知栏显示通知
 * 
 * 
 */
public class NotificationHelper {

	private static String serviceName = Context.NOTIFICATION_SERVICE;
	private static Intent detailIntent;
	private static PendingIntent contentIntent;

	public static int notificationCount = 0;
	private static SharedPreferences prefs ;

	/**
	 * Returns an int from 1073741823 to 2147483646. MAX_VALUE / 2 is 1073741823 by integer
	 * division, and Math.random() times 1073741824.0 adds less than 1073741824. Used as the
	 * PendingIntent request code, it makes each notification's pending intent almost always
	 * distinct, so FLAG_UPDATE_CURRENT does not replace the extras of earlier ones.
	 */
	public static int randomNotificationId() {
		return (int) (Integer.MAX_VALUE / 2 + Math.random() * (Integer.MAX_VALUE / 2 + 1.0));
	}

	public static void showNotification(MessageReceiveBean message) {
		NotificationManager notificationManager = (NotificationManager) ToastUtil.getAppContext().getSystemService(serviceName);
		MessageReceiveItemBean messageItem = message.getCustom_content();
		messageItem.getObjType();

		detailIntent = new Intent(ToastUtil.getAppContext(), MessageCenterDetailActivity.class);
		detailIntent.putExtra("content", messageItem.getSmsContent());
		detailIntent.putExtra("title", messageItem.getSmsTypeName());
		detailIntent.putExtra("date", messageItem.getCreateDate());

		detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

		contentIntent = PendingIntent.getActivity(ToastUtil.getAppContext(), randomNotificationId(), detailIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Bitmap icon = BitmapFactory.decodeResource(ToastUtil.getResources(), R.drawable.share_login);
		NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(ToastUtil.getAppContext()).setSmallIcon(R.drawable.share_login).setContentTitle(message.getTitle())
 				.setContentText(message.getDescription());
		mNotifyBuilder.setTicker(message.getTitle());
		mNotifyBuilder.setLargeIcon(icon);
		mNotifyBuilder.setAutoCancel(true);
		mNotifyBuilder.setDefaults(Notification.DEFAULT_SOUND);
		mNotifyBuilder.setContentIntent(contentIntent);
		prefs =ToastUtil.getAppContext().getSharedPreferences("is_massage", 0);

		// Posting is skipped when the isMassage preference is false, but the counter below still
		// advances.
		boolean isMassage = prefs.getBoolean("isMassage", true);
		if (isMassage) {
			notificationManager.notify(notificationCount, mNotifyBuilder.getNotification());
		}
		// Ids cycle from 0 to 49. After the id-49 notification the counter wraps to 0, so the 51st
		// notification reuses id 0 and replaces it if it is still shown.
		notificationCount++;
		if (notificationCount == 50) {
			notificationCount = 0;
		}
	}

}
