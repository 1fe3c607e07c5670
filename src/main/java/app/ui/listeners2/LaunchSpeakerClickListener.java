/*
 * Opens LaunchFromStoreDetailActivity for the clicked speaker. The RecordItem's code, label, note,
 * key and priority are copied into intent extras, together with a whichViewforstore value of 23.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.RecordItem;

import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

public class LaunchSpeakerClickListener implements View.OnClickListener{

    public final SpeakersListFragment.SpeakersAdapter holder;
    public final RecordItem speaker;

    public LaunchSpeakerClickListener(SpeakersListFragment.SpeakersAdapter holder, RecordItem speaker) {
        this.holder = holder;
        this.speaker = speaker;
    }

    @Override
    public void onClick(View v) {
        Intent in = new Intent(holder.fragment.context, LaunchFromStoreDetailActivity.class);
        in.putExtra("whichViewforstore", 23);
        // Concatenating with "" sends code and priority as String extras, so the receiving side
        // reads them with getStringExtra.
        in.putExtra("speakerid", "" + speaker.code);
        in.putExtra("speakername", speaker.label);
        in.putExtra("speakerdesc", speaker.note);
        in.putExtra("speakerimage", speaker.key);
        in.putExtra("categoryid", "" + speaker.priority);

        holder.fragment.context.startActivity(in);
    }
}
