/*
 * Copies the element's trimmed text into eventData.weight as a string without parsing it; blank or
 * whitespace-only text leaves the old value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class WeightTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public WeightTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.eventData.weight = text.trim();
		}
	}
}
