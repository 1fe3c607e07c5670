/*
 * Click handler for a confirm dialog on a track list screen: it closes the dialog, removes the
 * track with itemId from the local store, and reloads the list with loadTracks(false, false).
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

import app.database.DataStore;

public class FavoriteDialogClickListener implements View.OnClickListener {
    public final ListScreen owner;
    public final Dialog dialog;
    public final boolean isAdd;
    public final int itemId;

    public FavoriteDialogClickListener(ListScreen owner, Dialog dialog, boolean isAdd, int itemId) {
        this.owner = owner;
        this.dialog = dialog;
        this.isAdd = isAdd;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // When isAdd is true, the offline track record is deleted; otherwise the item is removed
        // from the playlist store.
        if (isAdd) {
            DataStore.deleteOfflineTrack(owner.activityContext, itemId);
            owner.loadTracks(false, false);
            return;
        }
        DataStore.removePlaylistTrack(owner.activityContext, itemId);
        owner.loadTracks(false, false);
    }
}
