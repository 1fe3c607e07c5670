/*
 * Stores trimmed text in listData.value, turning the literal word "null" in any case into an empty
 * string, so " NULL " gives "".
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class NonNullTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public NonNullTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			String value = text.trim().equalsIgnoreCase("null") ? "" : text; //$NON-NLS-1$
			context.listData.value = value.trim();
		}
	}
}
