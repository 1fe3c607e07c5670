/*
 * Parses the element's trimmed text as an int into the parser's campaignData.count. Blank text is
 * skipped, and non-numeric text makes Integer.parseInt throw NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class MetaCountListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public MetaCountListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {
			this.owner.campaignData.count = Integer.parseInt(s.trim());  		
		}
    }
}
