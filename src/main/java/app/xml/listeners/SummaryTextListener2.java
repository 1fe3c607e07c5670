package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SummaryTextListener2 implements EndTextElementListener {

	public final ResponseParser owner;
	
	public SummaryTextListener2(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		// Blank text leaves description unchanged. Non-blank text is stored trimmed.
		if (s != null && s.trim().length() > 0) {
			this.owner.storeListData.description = s.trim();  		
		}
    }
}
