/*
 * Sets itemData.enabled to true only when the trimmed text is exactly "1"; "true" or "2" give
 * false, and blank text changes nothing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EnabledFlagListener implements EndTextElementListener {

	private final ResponseParser context;

	public EnabledFlagListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.itemData.enabled = text.trim().equalsIgnoreCase("1");
		}
	}
}
