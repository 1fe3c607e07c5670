/*
 * Passes the element's trimmed text to the parser's listData.setHeader. Null or whitespace-only
 * text makes no call, so the header stays as it was.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class HeaderNameListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public HeaderNameListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {
			this.owner.listData.setHeader(s.trim());  		
		}
    }
}
