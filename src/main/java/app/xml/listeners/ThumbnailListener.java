/*
 * Copies trimmed text into passageData.title, the same field CodeListener sets, so the later
 * element wins; passageData must be non-null.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ThumbnailListener implements EndTextElementListener {

	private final ResponseParser context;

	public ThumbnailListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.passageData.title = text.trim();
		}
	}
}
