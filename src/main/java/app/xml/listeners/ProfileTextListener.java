/*
 * For non-blank text, marks countryData as featured and stores the trimmed text as its prefix;
 * blank text changes neither field.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ProfileTextListener implements EndTextElementListener {

	private final ResponseParser context;

	public ProfileTextListener(ResponseParser context)
	{
		this.context = context;
	}
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			context.countryData.featured=true;
			context.countryData.prefix=text.trim();
		}
	}

}
