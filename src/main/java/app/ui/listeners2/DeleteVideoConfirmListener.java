/*
 * Handles the Yes button of the delete-video dialog. It closes the dialog and, when built with
 * confirmed true, shows a progress dialog and posts a delete request for one video to the
 * /DeleteVimeoVideoByPartnerId endpoint. The auth id and partner id are read from stored
 * preferences at click time, not at construction.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

import app.model.PathNode;
import app.util2.ApiClient;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;

public class DeleteVideoConfirmListener implements View.OnClickListener {

    public final MusicVideosFragment host;

    public final Dialog dialog;

    /**
     * When false, a click only dismisses the dialog and sends nothing.
     */
    public final boolean confirmed;

    public final int videoId;

    public DeleteVideoConfirmListener(MusicVideosFragment musicVideosFragment, Dialog confirmDialog, boolean confirmed, int videoId) {
        this.host = musicVideosFragment;
        this.dialog = confirmDialog;
        this.confirmed = confirmed;
        this.videoId = videoId;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first closes the dialog whether or not a request follows.
        this.dialog.dismiss();
        if (confirmed) {
            DialogUtils.showProgressDialog2(this.host.context, "", "", true, null);
            String authId = CommonFunctions.getPrefString(this.host.context, "prefuniqueauthid");
            String partnerId = CommonFunctions.getStringPref(this.host.context, "prefuniquepartnerid");
            // The request is a chain of nodes in this order: the request name, auth id,
            // "uniqueRegisteredId", partner id, "partnerIdData", the video id as text,
            // "videoIdData", ended by null.
            PathNode data = new PathNode("id.deletemusicvideos", new PathNode(authId, new PathNode("uniqueRegisteredId", new PathNode(partnerId, new PathNode("partnerIdData", new PathNode(String.valueOf(videoId), new PathNode("videoIdData", null)))))));
            // The filter name is passed alongside the endpoint path, and the last two arguments
            // are null.
            ApiClient.sendRequest(this.host.context, data, "/DeleteVimeoVideoByPartnerId", "filter.deletemusicvideos", null, null);
        }
    }
}
