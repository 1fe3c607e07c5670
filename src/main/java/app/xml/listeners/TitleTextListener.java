/*
 * Stores the trimmed text as a string in trackData.minNumberLength without parsing it as a number;
 * blank text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TitleTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public TitleTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.trackData.minNumberLength = text.trim();
		}
	}

}
