/*
 * Parses trimmed text into speechData.id on the shared parser; blank text is skipped, and
 * non-integer text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class IdTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public IdTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.speechData.id = Integer.parseInt(text.trim());
		}
	}
}
