/*
 * Parses trimmed text into userData.count on the shared parser; blank text is skipped, and
 * non-integer text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CountFlagListener implements EndTextElementListener {

	private final ResponseParser context;

	public CountFlagListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.userData.count = Integer.parseInt(text.trim());
		}
	}
}
