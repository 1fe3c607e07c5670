/*
 * Copies the element's trimmed text into eventData.code on the shared parser; blank or
 * whitespace-only text leaves the field unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CodeTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public CodeTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.eventData.code = text.trim();
		}
	}
}
