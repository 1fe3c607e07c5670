/*
 * At each element start, puts a new Episode into the parser's memberData. NoteBodyListener then
 * fills it, and EpisodeCommitListener adds it to countryData.groups.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Episode;

public class EpisodeStartListener implements StartElementListener {

	public final ResponseParser owner;
	
	public EpisodeStartListener(ResponseParser owner) {
		this.owner = owner;
	}
	
	@Override
	public void start(Attributes attributes) {		
		this.owner.memberData = new Episode();
	}
}
