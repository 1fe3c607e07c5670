/*
 * Sets the current item's featured flag. Trimmed "1" gives true, any other non-blank text such as
 * "0" or "yes" gives false, and blank text keeps the old value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class FeaturedFlagHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public FeaturedFlagHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.itemData.featured = body.trim().equalsIgnoreCase("1") ? true : false;
		}
	}
}
