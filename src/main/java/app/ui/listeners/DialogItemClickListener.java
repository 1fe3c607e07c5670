/*
 * Opens the URL text bound at construction through the home activity, then dismisses the
 * activity's alertDialog, so each clickable entry carries its own text in its own listener.
 */
package app.ui.listeners;

import android.view.View;

import selnevik.vms.ui.HomeScreenActivityTEO;

public class DialogItemClickListener implements View.OnClickListener {

    public final HomeScreenActivityTEO activity;
    public final String text;

    public DialogItemClickListener(final HomeScreenActivityTEO activity, final String text){
        this.activity = activity;
        this.text = text;

    }

    @Override
    public void onClick(View view) {

        activity.openUrl(text);
        activity.alertDialog.dismiss();
    }
}
