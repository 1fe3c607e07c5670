/*
 * Supplies the configuration loaded through the Plot Projects ConfigHookBroadcastReceiver. When
 * the variant check passes, a non-empty token stored under PlotProjectAccessToken replaces the
 * configuration's public token, otherwise the default token is kept, and in both branches the
 * callback receives the configuration. When the variant check fails, the method returns without
 * calling the callback.
 */
package selnevik.vms.plotprojects;

import android.widget.Toast;

import com.plotprojects.retail.android.ConfigHookBroadcastReceiver;
import com.plotprojects.retail.android.PlotConfiguration;

import app.config2.AppConfig;
import app.log.Logger;
import app.util2.ApiClient;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.util2.VariantChecks;

public class CustomConfigHook extends ConfigHookBroadcastReceiver
{
	public String tag = CustomConfigHook.class.getSimpleName();

	@Override
	public void loadConfig(final PlotConfiguration plotConfiguration, final LoadConfigCallback loadConfigCallback)
	{
		if (VariantChecks.matchesGroupM())
		{

			Logger.logToMainFile(tag, "Plot Project loadConfig");

			//set config
			String plotMainToken = plotConfiguration.getPublicToken();
			final String plotAccessToken = CommonFunctions.getStringPref(a(), "PlotProjectAccessToken");
			// A null or empty pref keeps the default token; any non-empty value, even whitespace,
			// replaces it.
			if ((plotAccessToken != null) && (plotAccessToken.length() > 0))
			{
				// Toasts showing the token appear only when api_environment is 1, 2 or 3, while
				// the log line is written in every case.
				if (  (AppConfig.api_environment == 1)
					||(AppConfig.api_environment == 2)
					||(AppConfig.api_environment == 3))
				{
					DialogUtils.showToast(a(), "Plot New Token Loaded : " + plotAccessToken, Toast.LENGTH_LONG);
				}
				plotMainToken = plotAccessToken;
				Logger.logToMainFile(tag, "Updated Plot Token : " + plotAccessToken);
				plotConfiguration.setPublicToken(plotMainToken);
				loadConfigCallback.loadWithConfig(plotConfiguration);
			}
			else
			{
				if (ApiClient.isPlotEnabled(a()))
				{
					if (  (AppConfig.api_environment == 1)
							||(AppConfig.api_environment == 2)
							||(AppConfig.api_environment == 3))
					{
						DialogUtils.showToast(a(), "Plot Default Token Just Refreshed : " + plotMainToken, Toast.LENGTH_LONG);
					}
				}
				Logger.logToMainFile(tag, "Plot Default Token Just Refreshed : " + plotMainToken);
				loadConfigCallback.loadWithConfig(plotConfiguration);
			}
		}
	}
}
