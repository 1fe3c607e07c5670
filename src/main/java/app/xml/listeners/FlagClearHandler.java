/*
 * Sets the current item's active flag, true only for "1". When it comes out false, the parser's
 * countryData activeText is emptied as well; blank text changes nothing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class FlagClearHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public FlagClearHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.itemData.active = body.trim().equalsIgnoreCase("1") ? true : false;
			if (!owner.itemData.active) owner.countryData.activeText = "";
		}
	}
}
