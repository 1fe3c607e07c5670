package app.xml.listeners;

import android.sax.EndTextElementListener;

public class AlbumArtistListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public AlbumArtistListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		// Blank text leaves slug unchanged. Non-blank text is stored trimmed.
		if (s != null && s.trim().length() > 0) {
			this.owner.countryData.slug = s.trim();  		
		}
    }
}
