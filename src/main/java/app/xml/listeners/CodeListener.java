/*
 * Copies trimmed text into passageData.title, which must already be non-null; ThumbnailListener
 * writes the same field, so the later element wins.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CodeListener implements EndTextElementListener {

	private final ResponseParser context;

	public CodeListener(ResponseParser context)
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
