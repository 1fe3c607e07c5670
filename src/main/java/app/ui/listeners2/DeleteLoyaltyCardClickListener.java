/*
 * Confirms deletion of a custom loyalty card. It closes the dialog and adds the card id to a list
 * of pending deletions kept in preferences under "loyaltydeleteofflinemetadata". It then sends the
 * whole list with the user's unique auth id to "/DeleteCustomCard", and the result is delivered
 * under the "filter.loyaltycardsdelete" action. Because the full list is sent, earlier ids still
 * stored are included in each request.
 */
package app.ui.listeners2;

import android.view.View;

import core.text.StringUtils;
import app.model.PathNode;
import app.util2.ApiClient;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;

public class DeleteLoyaltyCardClickListener implements View.OnClickListener {

    public final CustomCardFragment dialogScreen;

    public DeleteLoyaltyCardClickListener(CustomCardFragment dialogScreen) {
        this.dialogScreen = dialogScreen;
    }

    @Override
    public void onClick(View view) {
        CustomCardFragment.dialogOf(dialogScreen).dismiss();

        DialogUtils.showProgressDialog2(dialogScreen.context, "", "", true, null);

        String filterloyaltydeleteofflinemetadata = CommonFunctions.getStringPref(dialogScreen.context, "loyaltydeleteofflinemetadata");
        // When ids are already pending, the card id is appended after a "," separator through
        // StringUtils; otherwise it becomes the only entry.
        if (filterloyaltydeleteofflinemetadata != null && filterloyaltydeleteofflinemetadata.length() > 0) {
            filterloyaltydeleteofflinemetadata = StringUtils.appendWithSeparator(filterloyaltydeleteofflinemetadata, ",").append(dialogScreen.card.id).toString();
        } else {
            filterloyaltydeleteofflinemetadata = StringUtils.appendTo(new StringBuilder(), dialogScreen.card.id, "");
        }
        // The updated list is saved before the request is enqueued.
        CommonFunctions.putStringPref(dialogScreen.context, "loyaltydeleteofflinemetadata", filterloyaltydeleteofflinemetadata);

        if (filterloyaltydeleteofflinemetadata != null && filterloyaltydeleteofflinemetadata.trim().length() > 0) {
            DialogUtils.showProgressDialog2(dialogScreen.context, "", "", true, null);
            String filteruniqueauthId = CommonFunctions.getPrefString(dialogScreen.context, "prefuniqueauthid");
            // From the outside in, the chain holds the request id, the pending id list and its
            // key, then the auth id and its key.
            PathNode requestParams = new PathNode("id.loyaltycardsdelete",
                    new PathNode(filterloyaltydeleteofflinemetadata,
                            new PathNode("loyaltydeleteofflinemetadata",
                                    new PathNode(filteruniqueauthId,
                                            new PathNode("uniqueRegisteredId", null)))));
            ApiClient.enqueueServiceRequest(dialogScreen.context, requestParams, "/DeleteCustomCard", "filter.loyaltycardsdelete", null, null);
        }
    }
}
