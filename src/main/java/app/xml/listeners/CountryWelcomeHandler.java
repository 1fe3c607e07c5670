/*
 * Stores trimmed, non-blank text as the countryData welcome text. Null or blank text keeps any
 * earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class CountryWelcomeHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public CountryWelcomeHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.countryData.welcome = body.trim();
		}
	}
}
