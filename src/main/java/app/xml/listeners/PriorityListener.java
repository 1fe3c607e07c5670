/*
 * Parses trimmed text into passageData.priority, which must already be non-null; non-integer text
 * throws NumberFormatException, and blank text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class PriorityListener implements EndTextElementListener {

	private final ResponseParser context;

	public PriorityListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.passageData.priority = Integer.parseInt(text.trim());
		}
	}
}
