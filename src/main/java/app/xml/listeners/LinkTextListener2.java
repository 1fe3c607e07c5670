/*
 * Unescapes ampersands in the element's trimmed text and stores the result in the parser's
 * brandData.contact. Null or whitespace-only text is skipped, so the earlier contact stays.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class LinkTextListener2 implements EndTextElementListener {

	public final ResponseParser owner;
	
	public LinkTextListener2(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) { 
			String t = s.trim();
			// Unescapes ampersands before storing, e.g. "a?x=1&amp;y=2" becomes "a?x=1&y=2".
			t = t.replaceAll("&amp;", "&");
			this.owner.brandData.contact = t;
		}
    }
}
