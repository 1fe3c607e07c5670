/*
 * Sets beaconData.isStoreFollow to 1 when the trimmed text is "true" in any case, otherwise 0, so
 * "1" also gives 0.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class StatusFlagListener implements EndTextElementListener {

	private final ResponseParser context;

	public StatusFlagListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.beaconData.isStoreFollow = text.trim().equalsIgnoreCase("True")? 1: 0;
		}
	}
}
