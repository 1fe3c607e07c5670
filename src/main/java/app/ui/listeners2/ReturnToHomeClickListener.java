/*
 * Click handler that starts the intent built by ApiClient.createHomeIntent and then finishes the
 * hosting activity, so Back does not return to it.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.view.View;

import app.util2.ApiClient;

public class ReturnToHomeClickListener implements View.OnClickListener {
    public final WebviewFragment owner;

    public ReturnToHomeClickListener(WebviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(ApiClient.createHomeIntent(owner.context, null, true, false), null);
        ((Activity) owner.context).finish();
    }
}
