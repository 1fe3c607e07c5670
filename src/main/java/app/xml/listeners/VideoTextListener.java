package app.xml.listeners;

import android.sax.EndTextElementListener;

public class VideoTextListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public VideoTextListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {			
			// Blank text leaves album (the track URL) unchanged. Non-blank text is stored trimmed.
			this.owner.storeData.album = s.trim();
		}
    }
}
