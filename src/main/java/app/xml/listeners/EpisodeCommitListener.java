package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Episode;

public class EpisodeCommitListener implements EndElementListener {

	public final ResponseParser owner;	
	
	public EpisodeCommitListener(ResponseParser owner) {
		this.owner = owner;
		
	}
	
	@Override
	public void end() {
    	// add the current episode to its list and clean up
		Episode episode = this.owner.memberData;
    	if (episode != null) {
    		this.owner.countryData.groups.add(episode);
    	}
    	// Always cleared, so the same Episode is never added twice. EpisodeStartListener creates
    	// the next one.
    	this.owner.memberData = null;  	
	}
}
