/*
 * Stores trimmed, non-blank text as the parser's countryData region. Null or blank text keeps any
 * earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class CountryRegionHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public CountryRegionHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.countryData.region = body.trim();
		}
	}
}
