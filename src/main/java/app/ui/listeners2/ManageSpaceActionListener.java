/*
 * Click handler for a ManageSpaceView action chosen at construction by a mode number. A click
 * dismisses the view's dialog if one is open and shows a progress dialog. It then runs that mode's
 * clean-up inside the click callback and dismisses the progress dialog. Modes 2 and 3 end by
 * restarting the app.
 */
package app.ui.listeners2;

import android.content.Context;
import android.view.View;

import app.util2.ApiClient;
import app.util2.DialogUtils;
import app.util2.StorageHelper;
import app.util2.VariantChecks;

import selnevik.vms.ui.teo.ManageSpaceView;

public class ManageSpaceActionListener implements View.OnClickListener {
    public final ManageSpaceView view;
    public final int mode;

    public ManageSpaceActionListener(ManageSpaceView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // The view's dialog may not exist, so it is dismissed only when set.
        if (view.dialog != null) {
            view.dialog.dismiss();
        }
        DialogUtils.showProgressDialog2(
                view.context,
                "", "",
                false,null);
        switch (mode) {
            // Mode 0 removes only the thumbnails directory and its contents.
            case 0:
                StorageHelper.deleteRecursively(StorageHelper
                        .getThumbsDir(view.context));
                break;
            case 1:
                StorageHelper.clearExternalAppData();
                break;
            // Mode 2 clears local data and then saves or resets account data, depending on the
            // large-group check. It then removes the external folder and restarts.
            case 2:
                ApiClient.clearLocalData(view.context);
                if (VariantChecks.isLargeGroup()){
                    StorageHelper.saveAccountData(view.context, true);
                }else
                {
                StorageHelper.resetAccountData(view.context, false);}
                StorageHelper.deleteExternalFolder();
                ApiClient.restartApp(view.context,
                        ManageSpaceView.isFromAppSettings(view));
                break;
            // Mode 3 turns sync off before clearing anything and resets account data with true. It
            // clears external app data instead of deleting the external folder.
            case 3:
                ApiClient.setSyncEnabled(view.context, false);
                ApiClient.clearLocalData(view.context);
                StorageHelper.resetAccountData(view.context, true);
                StorageHelper.clearExternalAppData();
                ApiClient.restartApp(view.context,
                        ManageSpaceView.isFromAppSettings(view));
                break;

            // Any other mode changes no data, so the progress dialog is just shown and dismissed.
            default:
                break;
        }
        Context context = view.context;
        DialogUtils.dismissProgressDialog();
    }
}
