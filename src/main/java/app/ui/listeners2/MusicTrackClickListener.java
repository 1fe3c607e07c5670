/*
 * Starts MusicTrackPlayActivity for one speech row, passing the record's id and name, the outer
 * fragment's speakerImage and a fixed "whichViewforstore" value of 24.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import selnevik.vms.ui.teo.MusicTrackPlayActivity;

import app.model.CounterRecord;

/**
 * Opens the music track player for the clicked speech
 *
 */
public class MusicTrackClickListener implements View.OnClickListener {

	public final SpeechListFragment.SpeechRowHolder holder;
	public final CounterRecord record;

	public MusicTrackClickListener(SpeechListFragment.SpeechRowHolder holder,
			CounterRecord record) {
		this.holder = holder;
		this.record = record;
	}

	public void onClick(View v) {
		Intent intent = new Intent(holder.outer.activity,
				MusicTrackPlayActivity.class);
		intent.putExtra("whichViewforstore", 24);
		// The id is turned into a String by concatenation, so the player reads it as a string
		// extra.
		intent.putExtra("speechid", ""
				+ record.id);
		intent.putExtra("speechname", record.name);
		intent.putExtra("speakerimage", holder.outer.speakerImage);
		holder.outer.activity.startActivity(intent);
	}
}
