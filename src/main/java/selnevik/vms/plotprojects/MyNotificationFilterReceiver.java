/*
 * Filters the notification list handed in by the Plot Projects library. When the variant check
 * passes, plot is enabled and the stored plotcampaignids string is not blank, the list is edited
 * in place. A notification whose data parses to a CampaignUrl with a uniqueKey in that string
 * keeps its place, has its message run through replaceHashTags and gets a small icon set. Every
 * other non-null notification is removed, and the same list is returned. In all other cases the
 * method returns null instead of a list.
 */
package selnevik.vms.plotprojects;

import com.plotprojects.retail.android.FilterableNotification;
import com.plotprojects.retail.android.NotificationFilterBroadcastReceiver;

import app.log.Logger;
import app.model.CampaignUrl;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.VariantChecks;

import java.util.Arrays;
import java.util.List;

import loyaltycommunication.lingerie.R;

public class MyNotificationFilterReceiver extends NotificationFilterBroadcastReceiver
{
	public String tag = "Campaigns/Plot" + " - " + MyNotificationFilterReceiver.class.getSimpleName();

	@Override
	public List<FilterableNotification> filterNotifications(final List<FilterableNotification> notifications)
	{

		if (VariantChecks.matchesGroupM())
		{
			Logger.logToMainFile(tag, "PlotProject filterNotifications");
			Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 1 : " + MyNotificationFilterReceiver.class.getSimpleName());


			// Plot enablement and the id string are read once per call into locals, so changes
			// made during the loop are not seen.
			boolean shouldFilterPlotCampaigns = ApiClient.isPlotEnabled(a());
			String plotcampaignids = CommonFunctions.getStringPref(a(), "plotcampaignids");

			Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 1A : " + MyNotificationFilterReceiver.class.getSimpleName() + " Api UniqueKeys : " + plotcampaignids);
			Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 1B : " + MyNotificationFilterReceiver.class.getSimpleName() + " Condition Set : " + shouldFilterPlotCampaigns + "  - " + AppUtils.isNotBlank(plotcampaignids) + "  " + false);

			if (shouldFilterPlotCampaigns
					&& AppUtils.isNotBlank(plotcampaignids)
				)
			{
				Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 1C : " + MyNotificationFilterReceiver.class.getSimpleName() + " Starting notification array");
				// Removal happens while iterating, so the list must be mutable, and the index is
				// stepped back after each remove; with [A, B, C] and A removed at i = 0, i becomes
				// -1, the loop raises it to 0, and B, now in slot 0, is examined next.
				for (int i = 0; i < notifications.size(); i++)
				{
					final FilterableNotification notification = notifications.get(i);

					Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 1R : index - " + i + ":  " + " " + MyNotificationFilterReceiver.class.getSimpleName() + " Starting new index");
					// Null entries are skipped and so stay in the returned list.
					if (notification != null)
					{
						Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 1RA : index - " + i + ":  " + " " + MyNotificationFilterReceiver.class.getSimpleName() + " Start");
						// Removal is the default: a notification survives only if a matching id is
						// found, so missing data, an unparsable payload, a blank uniqueKey or an
						// exception all lead to removal.
						boolean shouldFilterPlotNotification = true;
						try
						{
							if (notification.getData() != null)
							{
								Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 3 : index - " + i + ":  " + " " + MyNotificationFilterReceiver.class.getSimpleName() + " Reading Json");
								CampaignUrl mServiceType  = ApiClient.parseCampaignUrl(notification.getData());
								// For example, a stored " ABC , def,ghi" becomes [abc, def, ghi],
								// so a uniqueKey of "DEF" matches while "de" does not.
								if ((mServiceType != null) && AppUtils.isNotBlank(mServiceType.uniqueKey))
								{
									// The stored string is split on commas and each id is
									// compared whole, with both sides lowercased.
									if (Arrays.asList(plotcampaignids.trim().toLowerCase().split("\\s*,\\s*")).contains(mServiceType.uniqueKey.toLowerCase()))
									{
										Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 4 : index - " + i + ":  " + " " + MyNotificationFilterReceiver.class.getSimpleName() + " CampaignID found");
										shouldFilterPlotNotification = false;
									}
								}
							}
						}
						catch (Exception e)
						{
							Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 5 : index - " + i + ":  " + " " + MyNotificationFilterReceiver.class.getSimpleName() + " Exception : " + e.getMessage());
						}
						if (!shouldFilterPlotNotification)
						{
							String mainMessage = notification.getMessage();

							Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 6 : index - " + i + ":  " + " " + MyNotificationFilterReceiver.class.getSimpleName() + " : " + mainMessage);
							// If placeholder replacement throws, mainMessage keeps the unreplaced
							// text, which is still set on the notification along with the icon.
							try
							{
								Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 7 : index - " + i + ":  " + MyNotificationFilterReceiver.class.getSimpleName() + " Message before placeHolders : " + mainMessage);
								mainMessage = CommonFunctions.replaceHashTags(a(), mainMessage);
								Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 8 : index - " + i + ":  " + MyNotificationFilterReceiver.class.getSimpleName() + " Message after placeHolders : " + mainMessage);
							}
							catch (Exception e)
							{
								Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 9 : index - " + i + ":  " + MyNotificationFilterReceiver.class.getSimpleName() + " : " + e.getMessage());
								Logger.logToMainFile(tag, e.getMessage());
							}
							Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 10 : index - " + i + ":  " + MyNotificationFilterReceiver.class.getSimpleName() + " fired : " + mainMessage);
							notification.setMessage(mainMessage);
							notification.setNotificationSmallIcon(R.drawable.icon1);
						}
						// Notifications without a matching campaign id are removed from the list
						if (shouldFilterPlotNotification)
						{
							Logger.logToPlotProjectsAndLogcat(tag, "PlotProject : 11 : index - " + i + ":  " + MyNotificationFilterReceiver.class.getSimpleName() + " Removed");
							notifications.remove(i);
							i--;
						}
					}
				}
				return notifications;
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}
}
