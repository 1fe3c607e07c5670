/*
 * Parses the element's trimmed text as an int and passes it to the parser's
 * trackData.setPageIndex. Non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class PageIndexListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public PageIndexListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {
			this.owner.trackData.setPageIndex(Integer.parseInt(s.trim()));  		
		}
    }
}
