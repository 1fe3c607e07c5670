/*
 * Copies the element's trimmed text into the parser's campaignData.metaTitle. Null or
 * whitespace-only text leaves the earlier title in place.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class MetaTitleListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public MetaTitleListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {
			this.owner.campaignData.metaTitle = s.trim();  		
		}
    }
}
