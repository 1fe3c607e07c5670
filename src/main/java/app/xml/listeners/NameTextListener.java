/*
 * Writes trimmed text into the name of the ContactResult given at construction; the context
 * argument is not kept, and blank text is ignored.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.ContactResult;

public class NameTextListener implements EndTextElementListener {

	private final ContactResult category;

    public NameTextListener(ResponseParser context, ContactResult category)
    {
        this.category = category;
    }
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			category.name = text.trim();
		}
	}
}
