/*
 * Acts on the image-source list of a ServiceRequestFragment: item 0 opens the camera, item 1 opens
 * a gallery chooser, and item 2 clears the current picture slot. The fragment's request-code
 * getters tag the first two items so its result handling can tell them apart, and each handled
 * item closes the dialog.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import loyaltycommunication.lingerie.R;

public final class ProfileImageSourceListener implements AdapterView.OnItemClickListener {


    public final ServiceRequestFragment owner;
    public final Dialog dialog;

    public ProfileImageSourceListener(ServiceRequestFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int pos,
            long arg3) {

        // Positions beyond 2 fall through without closing the dialog.
        switch (pos) {
            case 0:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                this.owner.startActivityForResult(cameraIntent, ServiceRequestFragment.getCameraRequestCode(this.owner), null);
                this.dialog.dismiss();
                break;

            case 1:
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                galleryIntent.setType("image/*");
                owner.startActivityForResult(Intent.createChooser(galleryIntent, owner.getString(R.string.select_picture)), ServiceRequestFragment.getGalleryRequestCode(owner), null);
                this.dialog.dismiss();
                break;

            case 2:
                // Clearing means showing the camera icon in the slot returned by getImageSlot,
                // then calling pictureAttached with true and false.
                ServiceRequestFragment.getImageForSlot(this.owner, ServiceRequestFragment.getImageSlot(this.owner)).setImageResource(R.drawable.camera_icon_teo);
                ServiceRequestFragment.pictureAttached(this.owner, true, false);
                this.dialog.dismiss();
                break;
        }
    }
}
