/*
 * Sets itemData.flagged from trimmed text equal to "1". When the flag comes out false, it also
 * clears countryData.path.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FlagListener implements EndTextElementListener {

	private final ResponseParser context;

	public FlagListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.itemData.flagged = text.trim().equalsIgnoreCase("1");
			if(!context.itemData.flagged)
			{
				// Any other value, such as "0" or "yes", empties path, but "1" leaves it as it
				// was.
				context.countryData.path = "";
			}
		}
	}

}
