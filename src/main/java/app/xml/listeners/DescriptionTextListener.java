/*
 * Writes trimmed text into the description of the GymData given at construction, not into any
 * parser field; blank text is ignored.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.GymData;

public class DescriptionTextListener implements EndTextElementListener {

	private final GymData data;

    public DescriptionTextListener(ResponseParser context, GymData data)
    {
        this.data = data;
    }
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			data.description = text.trim();
		}
	}
}
