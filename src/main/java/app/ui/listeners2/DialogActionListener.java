package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

import app.util2.ApiClient;

public class DialogActionListener implements View.OnClickListener {
    public final CampaignDetailFragment view;
    public final Dialog dialog;
    public final int actionType;
    public final int choice;

    public DialogActionListener(CampaignDetailFragment view,
                                Dialog dialog, int actionType,int choice) {
        this.view = view;
        this.dialog = dialog;
        this.actionType = actionType;
        this.choice = choice;
    }

    /**
     * Only actionType 1 acts. It marks the store followed, then runs choice 0 delete, 2 save (the save
     * controls' choice) or 3 share. Any other value only dismisses.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (actionType == 1) {
            view.storeFollowing = 1;
            ApiClient.updateStoreFollowing(view.context, view.storeId, true);
            if(choice==0)
                view.showDeleteConfirmation();
            else if(choice==2)
                view.saveCampaign();
            else if(choice==3){
                view.shareCampaign();
            }
        }
    }
}
