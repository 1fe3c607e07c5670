package app.xml.listeners;

import android.sax.EndTextElementListener;

public class StatusTextListener implements EndTextElementListener {

	public final ResponseParser owner;
	
	public StatusTextListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		// Whitespace-only text is ignored, so an earlier chapterName is kept.
		if (s != null && s.trim().length() > 0) {			
			this.owner.storeData.chapterName = s.trim();	  
		}
    }
}
