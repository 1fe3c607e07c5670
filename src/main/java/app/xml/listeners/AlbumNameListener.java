package app.xml.listeners;

import android.sax.EndTextElementListener;

public class AlbumNameListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public AlbumNameListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		// Blank text leaves notes unchanged. Non-blank text is stored trimmed.
		if (s != null && s.trim().length() > 0) {
			this.owner.countryData.notes = s.trim();  		
		}
    }
}
