/*
 * Sets itemData.visible to true only when the trimmed text is exactly "1"; any other non-blank
 * text gives false.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class VisibleFlagListener implements EndTextElementListener {

	private final ResponseParser context;

	public VisibleFlagListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.itemData.visible = text.trim().equalsIgnoreCase("1");
		}
	}
}
