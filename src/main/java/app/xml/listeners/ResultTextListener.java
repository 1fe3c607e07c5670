/*
 * Copies the element's trimmed text into passageDataAlt.bodyLabel.text on the shared parser; blank
 * or whitespace-only text leaves the old value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ResultTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public ResultTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.passageDataAlt.bodyLabel.text = text.trim();
		}
	}
}
