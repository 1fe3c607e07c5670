/*
 * Turns the element's text, read as a number of seconds, into a clock string in the parser's
 * storeData.comment. Text that fails to parse is logged, and comment is set to 00:00.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;

public class DurationListener implements EndTextElementListener {
	
	public final ResponseParser owner;	

	public DurationListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void end(String s) {
		if (s != null && s.trim().length() > 0) {
			try {
				float f = Float.parseFloat(s.trim());
				// The value is rounded to whole seconds. For example, 3725.4 becomes 3725, which
				// gives h=1, m=2, o=5 and the string 01:02:05, while 125 gives 02:05 because hours
				// are left out when zero.
				int i = Math.round(f);
				int h = (i / 3600); // hours
			    int m = (i % 3600) / 60; // minutes
			    int o = (i % 60); // seconds			    
			    String t = "";
			    if (h > 0) {			    	
			       t = String.format("%02d:%02d:%02d",h,m,o);
			    } else {
			    	t = String.format("%02d:%02d",m,o);
			    }		
			    this.owner.storeData.comment = t;
			} catch (Exception ex) {
			  Logger.logToMainFile(this.owner.logTag, ex.getMessage());
			  this.owner.storeData.comment = "00:00";
			}			
		}		
    }
}
