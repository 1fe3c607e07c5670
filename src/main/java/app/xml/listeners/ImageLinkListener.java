/*
 * Unescapes ampersands in the element's trimmed text and stores the result in the parser's
 * passageDataAlt.text. Null or whitespace-only text is skipped, so the earlier value stays.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ImageLinkListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public ImageLinkListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {  			
			String t = s.trim();
			// Unescapes ampersands, so "x?a=1&amp;b=2" is stored as "x?a=1&b=2".
			t = t.replaceAll("&amp;", "&");
			this.owner.passageDataAlt.text = t;  
		}
    }
}
