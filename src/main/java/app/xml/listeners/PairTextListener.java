/*
 * Splits the trimmed text on "~" and stores the first two trimmed parts as countryData.version and
 * countryData.locale.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class PairTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public PairTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			String [] parts = text.trim().split("~"); //$NON-NLS-1$

			// For "a ~ b~c", version is "a" and locale "b", and "c" is dropped; text without "~"
			// leaves both fields unchanged.
			if (parts != null && parts.length > 1)
			{
				context.countryData.version = parts[0].trim();
				context.countryData.locale = parts[1].trim();
			}
		}
	}

}
