/*
 * Writes trimmed text into the optional field of the GymData given at construction, not into any
 * parser field; blank text is ignored.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.GymData;

public class OptionalTextListener implements EndTextElementListener {

	private final GymData data;

    public OptionalTextListener(ResponseParser context, GymData data)
    {
        this.data = data;
    }
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			data.optional = text.trim();
		}
	}
}
