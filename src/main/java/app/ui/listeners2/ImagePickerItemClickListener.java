/*
 * Starts a camera capture or a gallery pick for AddCustomLoyaltyCard, depending on the chosen list
 * item, after closing the picker dialog. The image comes back to the activity's onActivityResult
 * under request code 1958 for the camera or 1959 for the gallery.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.util2.DialogUtils;
import app.util2.StorageHelper;

import selnevik.vms.ui.teo.AddCustomLoyaltyCard;

import loyaltycommunication.lingerie.R;

public class ImagePickerItemClickListener implements AdapterView.OnItemClickListener {

    public final AddCustomLoyaltyCard card;
    public final Dialog dialog;

    public ImagePickerItemClickListener(AddCustomLoyaltyCard card, Dialog dialog) {
        this.card = card;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The dialog is closed first, so it is gone even when the storage check below fails and a
        // long toast is shown instead.
        dialog.dismiss();

        if(!StorageHelper.isExternalStorageReadable()) {
            DialogUtils.showToastResource(this.card, R.string.sdcardError, Toast.LENGTH_LONG);
            return;
        }
        Intent intent;
        // Positions other than 0 and 1 start nothing.
        switch(position) {
            case 0:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                this.card.startActivityForResult(intent, 1958);
                break;
            case 1:
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.setType("image/*");
                this.card.startActivityForResult(intent, 1959);
                break;
        }
    }
}
