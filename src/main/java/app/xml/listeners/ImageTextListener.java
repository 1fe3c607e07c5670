/*
 * Copies the element's trimmed text into userData.imageText on the shared parser; blank or
 * whitespace-only text leaves the old value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ImageTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public ImageTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.userData.imageText = text.trim();
		}
	}
	
}
