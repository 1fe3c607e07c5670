package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ReleaseTitleListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public ReleaseTitleListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		// Blank text leaves memo unchanged. Non-blank text is stored trimmed.
		if (s != null && s.trim().length() > 0) {
			this.owner.countryData.memo = s.trim();  		
		}
    }
}
