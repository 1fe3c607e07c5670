/*
 * Handles a tap on the welcome screen by showing a progress dialog and sending an ads request for
 * the stored auth id; the reply comes back as a "filter.getads" broadcast to the fragment's
 * receiver.
 */
package app.ui.listeners2;

import android.view.View;

import app.model.PathNode;
import app.util2.ApiClient;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;

public class BeaconWelcomeClickListener
        implements View.OnClickListener {

    public final BeaconWelcomeFragment fragment;

    public BeaconWelcomeClickListener(BeaconWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showProgressDialog2(fragment.context, "", "", true, null);
        String authId = CommonFunctions.getPrefString(fragment.context, "prefuniqueauthid");
        // The request path is built inside out, so "id.getads" links to the auth id, which links
        // to "uniqueRegisteredId".
        PathNode inner = new PathNode("uniqueRegisteredId", null);
        PathNode middle = new PathNode(authId, inner);
        PathNode outer = new PathNode("id.getads", middle);
        ApiClient.sendRequest(fragment.context, outer, "/FetchMobileAppAds", "filter.getads", null, null);
    }
}
