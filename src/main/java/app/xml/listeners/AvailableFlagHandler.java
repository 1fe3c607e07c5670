/*
 * Sets the current item's available flag from trimmed text, true only for "1". A false result also
 * marks the parser's countryData unavailable, and blank text changes nothing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class AvailableFlagHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public AvailableFlagHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.itemData.available = body.trim().equalsIgnoreCase("1") ? true : false;
			if (!owner.itemData.available) owner.countryData.available = false;
		}
	}
}
