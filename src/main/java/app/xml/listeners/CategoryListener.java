/*
 * Copies the element's trimmed text into the parser's shared brandData.category. Null or
 * whitespace-only text leaves the earlier value in place.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CategoryListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public CategoryListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) { 
			this.owner.brandData.category = s.trim();
		}
    }
}
