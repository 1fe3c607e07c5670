/*
 * Sets the current item's visible flag, true only for "1". A false result also empties the
 * parser's countryData visibleText; blank text leaves both untouched.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class VisibleFlagHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public VisibleFlagHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.itemData.visible = body.trim().equalsIgnoreCase("1") ? true : false;
			if (!owner.itemData.visible) owner.countryData.visibleText = "";
		}
	}
}
