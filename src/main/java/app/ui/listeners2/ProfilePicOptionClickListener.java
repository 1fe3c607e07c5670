/*
 * Handles a choice in the profile picture options dialog. After closing the dialog it checks that
 * external storage is readable. Depending on the row, it then launches the camera, opens an image
 * picker or removes the current picture. Removal calls "/DeleteProfileImage" when the profile has
 * an image URL, with the result arriving as "filter.deleteprofilepic"; otherwise the picture is
 * cleared locally at once.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.database.DataStore;
import app.model.PathNode;
import app.util2.ApiClient;
import app.util2.DialogUtils;
import app.util2.StorageHelper;
import loyaltycommunication.lingerie.R;

public class ProfilePicOptionClickListener implements AdapterView.OnItemClickListener {

    public final ProfileFragment2 fragment;

    public final Dialog dialog;

    public ProfilePicOptionClickListener(ProfileFragment2 fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int pos, long id) {

        dialog.dismiss();

        if (StorageHelper.isExternalStorageReadable()) {
            // Rows 0, 1 and 2 map to camera, gallery and delete; any other position does nothing.
            switch (pos) {
                case 0:
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The request codes 1958 and 1959 tell the returned results apart.
                    fragment.startActivityForResult(cameraIntent, 1958, null);
                    break;

                case 1:
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.setType("image/*");
                    fragment.startActivityForResult(intent, 1959, null);
                    break;

                case 2:
                    DialogUtils.showProgressDialog2(fragment.context, "", "", true, null);
                    // With no image URL no request is sent: the progress dialog just shown is
                    // dismissed, and the photo path, profile URL and stored URL are cleared before
                    // the photo reloads.
                    if (fragment.profile.imageUrl != null && fragment.profile.imageUrl.trim().length() > 0) {
                        String filteruniqueauthId = fragment.prefs.getString("prefuniqueauthid", "");
                        PathNode requestParams = new PathNode("id.deleteprofilepic", new PathNode(filteruniqueauthId, new PathNode("uniqueRegisteredId", null)));
                        ApiClient.enqueueServiceRequest(fragment.context, requestParams, "/DeleteProfileImage", "filter.deleteprofilepic", null, null);
                    } else {
                        DialogUtils.dismissProgressDialog();
                        fragment.photoPath = "";
                        fragment.profile.imageUrl = "";
                        fragment.reloadPhoto();
                        DataStore.clearProfileImageUrl(fragment.context);
                    }
                    break;
            }
        } else {
            // When storage is not readable, no option runs and a long toast with sdcardError is
            // shown.
            DialogUtils.showToastResource(fragment.context, R.string.sdcardError, Toast.LENGTH_LONG);
        }
    }
}
