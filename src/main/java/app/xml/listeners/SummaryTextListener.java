/*
 * Writes trimmed text into the summary of the GymData given at construction, not into any parser
 * field; blank text is ignored.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.GymData;

public class SummaryTextListener implements EndTextElementListener {

	private final GymData data;

    public SummaryTextListener(ResponseParser context, GymData data)
    {
        this.data = data;
    }
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			data.summary = text.trim();
		}
	}
}
