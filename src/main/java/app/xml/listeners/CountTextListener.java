/*
 * Parses trimmed text into speechData.count on the shared parser; blank text is skipped, and
 * non-integer text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CountTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public CountTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.speechData.count = Integer.parseInt(text.trim());
		}
	}
}
