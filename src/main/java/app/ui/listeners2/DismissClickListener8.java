/*
 * Dismisses the CampaignListFragment's alertDialog on click; the field is read at click time, so
 * whichever dialog it holds then is the one closed.
 */
package app.ui.listeners2;

import android.view.View;

public class DismissClickListener8 implements View.OnClickListener {

    public final CampaignListFragment owner;

    public DismissClickListener8(CampaignListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.alertDialog.dismiss();
    }
}
