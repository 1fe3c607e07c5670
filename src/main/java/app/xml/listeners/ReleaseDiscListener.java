/*
 * Stores the element's trimmed text in the parser's countryData.comment, except that the text 0 is
 * stored as an empty string. Null or blank text leaves comment unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ReleaseDiscListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public ReleaseDiscListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {
			if (s.trim().equalsIgnoreCase("0")) {
				this.owner.countryData.comment = "";
			} else {
				this.owner.countryData.comment = s.trim();
			}			
		}
    }
}
