/*
 * Stores the element's trimmed text as the url of the AppDetails given at construction; the
 * context argument is not kept, and blank text is ignored.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.AppDetails;

public class UrlTextListener implements EndTextElementListener {

	private final AppDetails appDetails;

    public UrlTextListener(ResponseParser context, AppDetails appDetails)
    {
        this.appDetails = appDetails;
    }
	
	@Override
	public void end(String text) {
		if (text != null && text.trim().length() > 0)
		{
			// Only &amp; is unescaped: "a?x=1&amp;y=2" becomes "a?x=1&y=2".
			appDetails.url = text.trim().replaceAll("&amp;", "&");
		}
	}
}
