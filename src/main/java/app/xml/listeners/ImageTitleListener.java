package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ImageTitleListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public ImageTitleListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		// Blank text leaves subtitle unchanged. Non-blank text is stored trimmed.
		if (s != null && s.trim().length() > 0) {
			this.owner.passageDataAlt.subtitle = s.trim();  		
		}
    }
}
