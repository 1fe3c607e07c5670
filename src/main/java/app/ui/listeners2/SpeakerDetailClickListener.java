/*
 * Opens LaunchFromStoreDetailActivity with one speaker's details when its item is clicked. The
 * speaker's code, label, note and key are copied into the intent extras, and the activity is
 * started from the music fragment's context.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.RecordItem;
import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

public class SpeakerDetailClickListener implements View.OnClickListener {
    public final MusicHomeFragment.SpeakerAdapter adapter;
    public final RecordItem speaker;

    public SpeakerDetailClickListener(MusicHomeFragment.SpeakerAdapter speakerAdapter, RecordItem speaker) {
        this.adapter = speakerAdapter;
        this.speaker = speaker;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.musicFragment.context, LaunchFromStoreDetailActivity.class);
        // The fixed value 23 under "whichViewforstore" selects which view the launched activity
        // shows.
        intent.putExtra("whichViewforstore", 23);
        // Concatenating with "" sends the code as a string, so a code of 7 arrives as "7".
        intent.putExtra("speakerid", "" + this.speaker.code);
        intent.putExtra("speakername", this.speaker.label);
        intent.putExtra("speakerdesc", this.speaker.note);
        intent.putExtra("speakerimage", this.speaker.key);
        this.adapter.musicFragment.context.startActivity(intent);
    }
}
