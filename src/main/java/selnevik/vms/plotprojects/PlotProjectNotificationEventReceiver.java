/*
 * Handles two broadcasts from the Plot Projects library, told apart by the action names in
 * AppConfig.Notify_receiverName and AppConfig.Sent_receiverName, and only when the variant check
 * passes. For an opened notification it logs an analytics event with the message. If that
 * notification carries data, it also starts HomeScreenActivityTEO with the broadcast's extras plus
 * notificationplotprojects set to true. For a sent notification it only logs the analytics event.
 */
package selnevik.vms.plotprojects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.plotprojects.retail.android.FilterableNotification;
import com.plotprojects.retail.android.SentNotification;

import app.analytics.ItemAnalytics;
import app.config2.AppConfig;
import app.log.Logger;
import app.util2.VariantChecks;

import selnevik.vms.ui.HomeScreenActivityTEO;

public class PlotProjectNotificationEventReceiver extends BroadcastReceiver
{
	public String tag = PlotProjectNotificationEventReceiver.class.getSimpleName();

	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		if (VariantChecks.matchesGroupM())
		{
			Logger.logToMainFile(tag, "Plot Project PlotProjectNotificationEventReceiver onReceive");
			Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 3 :  " + PlotProjectNotificationEventReceiver.class.getSimpleName());
			if (intent.getAction().equalsIgnoreCase(AppConfig.Notify_receiverName))
			{
				FilterableNotification notification = (FilterableNotification) intent.getParcelableExtra("notification");
				if (notification != null)
				{
					try
					{
						Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 4 : " + String.format("Message of the Opened notification: %s", notification.getMessage()));
						ItemAnalytics.logSelectContent("UI_Interaction", "PlotProject_Notification_Open", notification.getMessage());
						// A notification without data is still counted in analytics but opens no
						// screen.
						if (notification.getData() == null)
						{
							return;
						}

						Intent intent1 = new Intent(context, HomeScreenActivityTEO.class);
						// NEW_TASK is needed to start an activity from a receiver's context, and
						// SINGLE_TOP hands the intent to an existing top instance instead of
						// creating another.
						intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						// Copying every extra passes the original notification parcelable along
						// for the activity to read.
						intent1.putExtras(intent.getExtras());
						intent1.putExtra("notificationplotprojects", true);
						context.startActivity(intent1);
					}
					catch (Exception err)
					{
						Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 3Ex : " + err.getMessage());
					}
				}
			}
			else if (intent.getAction().equalsIgnoreCase(AppConfig.Sent_receiverName))
			{
				SentNotification notification = intent.getParcelableExtra("notification");
				if (notification != null)
				{
					try
					{
						Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 5 : " + String.format("Message of the sent notification: %s", notification.getMessage()));
						ItemAnalytics.logSelectContent("UI_Interaction", "PlotProject_Notification_Sent", notification.getMessage());
					}
					catch (Exception err)
					{
						Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 5Ex : " + err.getMessage());
					}
				}
			}
		}
	}
}
