/*
 * At element start, reads the Code, Status and Description attributes, turns missing ones into
 * empty strings and trims each. It stores them on the Request as a StatusCode kind, a token and a
 * note. A non-integer Code throws before Status is read.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Request;
import app.model.StatusCode;

public class ResultStatusStartListener implements StartElementListener {
	
	public final Request result;
	
	public ResultStatusStartListener(ResponseParser owner, Request result) {
		this.result = result;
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
	}
}
