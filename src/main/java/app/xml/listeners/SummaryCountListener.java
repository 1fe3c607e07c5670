/*
 * Parses the element's trimmed text as an int into the parser's storeListData.sortOrder.
 * Non-numeric text throws NumberFormatException, and blank text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SummaryCountListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public SummaryCountListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {
			this.owner.storeListData.sortOrder = Integer.parseInt(s.trim());  		
		}
    }
}
