/*
 * Parses the element's trimmed text as an int and passes it to the parser's trackData.setPageSize.
 * Non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class PageSizeListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public PageSizeListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {
			this.owner.trackData.setPageSize(Integer.parseInt(s.trim()));  		
		}
    }
}
