package app.xml.listeners;

import android.sax.EndTextElementListener;

public class LyricsListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public LyricsListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		// Blank text leaves email1 unchanged. Non-blank text is stored trimmed.
		if (s != null && s.trim().length() > 0) {            		
			this.owner.companyData.email1 = s.trim();
		}
    }
}
