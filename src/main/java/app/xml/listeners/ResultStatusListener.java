/*
 * At element start, reads the Code, Status and Description attributes, treats missing ones as
 * empty and trims them, and stores them on the Request as a StatusCode kind, a token and a note.
 * An empty or non-numeric Code makes Integer.parseInt throw before anything else is set.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.ItemGroup;
import app.model.Request;
import app.model.StatusCode;

public class ResultStatusListener implements StartElementListener {
	
	public final Request result;
	public final ItemGroup playlist;
	
	public ResultStatusListener(ResponseParser owner, Request result, ItemGroup playlist) {
		this.result = result;
		this.playlist = playlist;
	}
	
	@Override
	public void start(Attributes attributes) {		
		String i = attributes.getValue("Code");
		if (i == null) i = "";
		i = i.trim();
		i = i.toString();
		this.result.setKind(StatusCode.fromLegacyCode(Integer.parseInt(i)));	
		String s = attributes.getValue("Status");
		if (s == null) s = "";
		s = s.trim();
		s = s.toString();
		this.result.setToken(s);
		String t = attributes.getValue("Description");
		if (t == null) t = "";
		t = t.trim();
		t = t.toString();	
		this.result.setNote(t);
		
		// Only a SUCCESS or SUCCESS_WITH_NO_RECORD kind copies the DateTime attribute, untrimmed,
		// into the ItemGroup's name. Any other status leaves the name as it was.
		if (this.result.getKind() == StatusCode.SUCCESS
				|| this.result.getKind() == StatusCode.SUCCESS_WITH_NO_RECORD) {
			i = attributes.getValue("DateTime");		
			this.playlist.setName(i);			
		}
	}
}
