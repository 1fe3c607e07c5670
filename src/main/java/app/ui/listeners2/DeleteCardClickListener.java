/*
 * Handles the confirm button of a delete dialog. It closes the dialog and shows a progress dialog.
 * For a video it then sends a server delete request by id. Otherwise it removes a playlist track
 * from local storage and reloads the fragment's list.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

import app.model.PathNode;
import app.util2.ApiClient;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;
import app.database.DataStore;

public class DeleteCardClickListener
        implements View.OnClickListener
{
    public final MusicHomeFragment fragment;
    public final Dialog dialog;
    public final boolean deleteVideo;
    public final int itemId;

    public DeleteCardClickListener(MusicHomeFragment fragment, Dialog dialog, boolean deleteVideo, int itemId)
    {
        this.fragment = fragment;
        this.dialog = dialog;
        this.deleteVideo = deleteVideo;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first in both branches, so it does not stay open behind the
        // progress dialog.
        dialog.dismiss();
        if (deleteVideo)
        {
            DialogUtils.showProgressDialog2(fragment.context, "", "", true, null);
            String authId = CommonFunctions.getPrefString(fragment.context, "prefuniqueauthid");
            String partnerId = CommonFunctions.getStringPref(fragment.context, "prefuniquepartnerid");
            // The request values are chained as nested PathNodes that end in null. itemId is
            // turned into a string, so 42 becomes "42".
            PathNode request = new PathNode("id.deletemusicvideos", new PathNode(authId, new PathNode("uniqueRegisteredId", new PathNode(partnerId, new PathNode("partnerIdData", new PathNode(itemId + "", new PathNode("videoIdData", null)))))));
            // The call names filter.deletemusicvideos as the broadcast action for its reply.
            ApiClient.callService(fragment.context, request, "/DeleteVimeoVideoByPartnerId", "filter.deletemusicvideos", null, null);
        }
        else
        {
            DialogUtils.showProgressDialog2(fragment.context, "", "", true, null);
            DataStore.removePlaylistTrack(fragment.context, itemId);
            // The list is reloaded after the local removal so the deleted track no longer appears.
            fragment.loadPlaylistTracks(true, false, false);
        }
    }
}
