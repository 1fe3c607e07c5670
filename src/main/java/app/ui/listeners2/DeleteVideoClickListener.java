/*
 * Opens a yes/no confirmation dialog when a music video's delete control is clicked, and wires the
 * Yes button to the deletion request. The adapter supplies the hosting fragment and its context.
 * The track supplies the video id, which is read at click time and copied into the confirm
 * listener.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.model.Track;
import app.util2.DialogUtils;
import loyaltycommunication.lingerie.R;

public class DeleteVideoClickListener implements View.OnClickListener {

    public final MusicVideosFragment.MusicVideoAdapter host;

    public final Track item;

    public DeleteVideoClickListener(MusicVideosFragment.MusicVideoAdapter musicVideoAdapter, Track track) {
        this.host = musicVideoAdapter;
        this.item = track;
    }

    @Override
    public void onClick(View view) {
        MusicVideosFragment fragment = this.host.fragment;
        int videoIdValue = this.item.trackId;
        // The dialog from DialogUtils must already contain alert_title, btn_yes and btn_no,
        // because each lookup below is cast and used without a null check.
        Dialog confirmationDialog = DialogUtils.createTeoAlertDialog(fragment.context);
        // A transparent window background means only the dialog layout's own drawing shows behind
        // the content.
        confirmationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) confirmationDialog.findViewById(R.id.alert_title)).setText(R.string.confirmartion_for_delete_video);
        ((Button) confirmationDialog.findViewById(R.id.btn_yes)).setText(R.string.yes);
        ((Button) confirmationDialog.findViewById(R.id.btn_no)).setText(R.string.no);
        ((Button) confirmationDialog.findViewById(R.id.btn_no)).setOnClickListener(new DialogDismissListener8(fragment, confirmationDialog));
        ((Button) confirmationDialog.findViewById(R.id.btn_yes)).setOnClickListener(new DeleteVideoConfirmListener(fragment, confirmationDialog, true, videoIdValue));
        // Both buttons are wired before show. Yes gets a confirm listener built with confirmed set
        // to true, so it dismisses and then sends the delete. No gets a DialogDismissListener8.
        confirmationDialog.show();
    }
}
