/*
 * Copies the element's trimmed text into the parser's campaignData.metaSubtitle. Null or
 * whitespace-only text leaves the earlier subtitle in place.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class MetaSubtitleListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public MetaSubtitleListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) { 			
			this.owner.campaignData.metaSubtitle = s.trim();  		
		}
    }
}
