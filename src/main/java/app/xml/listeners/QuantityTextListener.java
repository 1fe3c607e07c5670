/*
 * Handles the end of an element with numeric text, writing the result into the shared parser's
 * beaconData; blank or whitespace-only text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class QuantityTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public QuantityTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			// Parses the number into beaconData.storeId; non-integer text throws
			// NumberFormatException.
			context.beaconData.storeId = Integer.parseInt(text.trim());
		}
	}
}
