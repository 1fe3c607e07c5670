package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.config2.AppConfig;
import selnevik.vms.ui.HomeScreenActivityTEO;

public class OpenLinkClickListener implements View.OnClickListener {

    public final HomeScreenActivityTEO.HomeScreenReceiver parent;

    public OpenLinkClickListener(final HomeScreenActivityTEO.HomeScreenReceiver parent){
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // If no app handles ACTION_VIEW for marketUrl, the dialog is still
        // dismissed.
        try {
            parent.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(AppConfig.marketUrl)));
        } catch (ActivityNotFoundException e) {
            // No app on the device can open marketUrl.
        }
        parent.activity.newVersionDialog.dismiss();
    }
}
