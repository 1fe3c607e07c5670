/*
 * Parses the element's trimmed text as an int into the parser's storeListData.id. Non-numeric text
 * throws NumberFormatException, and blank text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TotalCountListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public TotalCountListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {
			this.owner.storeListData.id = Integer.parseInt(s.trim());  		
		}
    }
}
