/*
 * Asks the SpeakersListFragment to fetch speakers again on each click, passing true and false to
 * fetchSpeakers.
 */
package app.ui.listeners2;

import android.view.View;

public class SearchToggleClickListener implements View.OnClickListener {
    public final SpeakersListFragment owner;

    public SearchToggleClickListener(SpeakersListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view){
        this.owner.fetchSpeakers(true, false);
    }
}
