/*
 * Copies the element's trimmed text into speechData.name on the shared parser; blank or
 * whitespace-only text leaves the old value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class NameListener implements EndTextElementListener {

	private final ResponseParser context;

	public NameListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.speechData.name = text.trim();
		}
	}

}
