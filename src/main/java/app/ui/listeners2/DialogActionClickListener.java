/*
 * Click handler for stamp card dialog buttons that always dismisses the dialog and then acts on
 * its action code. Action 1 sets the screen's store item level to 1, refreshes the store view and
 * enables the card, then resets stamps for sub-action 5 or starts a scan for sub-action 6. Action
 * 5 adds the card's kind to a comma-separated list kept in preferences under stampsresetoffline.
 * It then sends the whole list, with the user id, to /ResetScannedStamps, naming
 * filter.resetstamps for the request.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

import app.model.PathNode;
import app.util2.ApiClient;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;

import core.text.StringUtils;

public class DialogActionClickListener implements View.OnClickListener {
    public final StampCardDetailView host;
    public final Dialog dialog;
    public final int action;
    public final int subAction;

    public DialogActionClickListener(StampCardDetailView host, Dialog dialog, int action, int subAction) {
        this.host = host;
        this.dialog = dialog;
        this.action = action;
        this.subAction = subAction;
    }

    @Override
    public void onClick(View v) {
        // Because the dialog is dismissed before the branches, any action other than 1 or 5 only
        // closes it.
        dialog.dismiss();

        if (action == 1) {
            host.screen.storeItem.level = 1;
            host.screen.refreshStoreView();
            host.setCardEnabled(true);

            if (subAction == 5) {
                host.resetStamps();
            } else if (subAction == 6) {
                host.startScan();
            }
        } else if (action == 5) {
            // Append this card's id to the comma separated list of stamp cards reset while offline
            String stampsListIds = CommonFunctions.getStringPref(host.context, "stampsresetoffline");
            String newIds;
            if (stampsListIds != null && stampsListIds.length() > 0) {
                // With an existing list the separator goes before the new kind. For example,
                // stored "12,15" and kind 20 give "12,15,20". Nothing here removes entries, so the
                // full list is sent each time.
                newIds = StringUtils.appendWithSeparator(stampsListIds, ",").append(StampCardDetailView.itemOf(host).kind).toString();
            } else {
                // With no stored list, the kind starts a new list with no separator.
                newIds = StringUtils.buildValue(new StringBuilder(), StampCardDetailView.itemOf(host).kind, "");
            }

            CommonFunctions.putStringPref(host.context, "stampsresetoffline", newIds);
            if (newIds != null && newIds.trim().length() > 0) {
                DialogUtils.showProgressDialog2(host.context, "", "", true, null);
                String userId = CommonFunctions.getPrefString(host.context, "prefuniqueauthid");
                // The payload is a chain of five nodes ending in null. Its order is the order the
                // request carries them.
                PathNode payload =
                        new PathNode("id.resetstamps",
                                new PathNode(newIds,
                                        new PathNode("stampscardsresetofflinemetadata",
                                                new PathNode(userId,
                                                        new PathNode("uniqueRegisteredId", null)))));

                String url = "/ResetScannedStamps";
                ApiClient.sendServiceRequest(host.context, payload, url, "filter.resetstamps", null, null);
            }
        }
    }
}
