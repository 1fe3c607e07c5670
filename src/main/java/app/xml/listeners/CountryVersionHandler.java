/*
 * Stores trimmed, non-blank text as the countryData version. It is kept as a string and not
 * parsed; blank text is ignored.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class CountryVersionHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public CountryVersionHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.countryData.version = body.trim();
		}
	}
}
