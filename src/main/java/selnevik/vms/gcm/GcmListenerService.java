package selnevik.vms.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.log.Logger;
import loyaltycommunication.lingerie.R;
import selnevik.vms.ui.HomeScreenActivityTEO;

/**
 * Receives the app's push messages (Firebase Cloud Messaging) and shows each as a notification on
 * the channel that the home screen creates. Opening it brings the home screen up with the extras
 * that its handleIntentExtras reads: "notificationgcm", "notificationtype" (the module to show)
 * and "notificationlink" (the campaign link of type 6). The message's data: "message", "title"
 * (the app's name when absent), "notificationtype", "notificationlink".
 */
public class GcmListenerService extends FirebaseMessagingService {
	public String logTag = GcmListenerService.class.getSimpleName();

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Map<String, String> data = remoteMessage.getData();
		Logger.logToMainFile(logTag, "GCM : push message " + data);
		String title = data.get("title");
		int type = 0;
		try {
			type = Integer.parseInt(data.get("notificationtype"));
		} catch (NumberFormatException e) {
			Logger.logToMainFile(logTag, "GCM : no notification type " + data.get("notificationtype"));
		}

		Intent intent = new Intent(this, HomeScreenActivityTEO.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("notificationgcm", true);
		intent.putExtra("notificationtype", type);
		intent.putExtra("notificationlink", data.get("notificationlink"));
		int id = (int) System.currentTimeMillis();
		PendingIntent contentIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_ONE_SHOT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
				.setSmallIcon(R.drawable.icon1)
				.setContentTitle(title != null ? title : getString(R.string.app_name))
				.setContentText(data.get("message"))
				.setStyle(new NotificationCompat.BigTextStyle().bigText(data.get("message")))
				.setAutoCancel(true)
				.setContentIntent(contentIntent);
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
	}
}
