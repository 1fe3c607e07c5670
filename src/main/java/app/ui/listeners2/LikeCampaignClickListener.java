/*
 * Click handler that shows a progress dialog and sends a "like" request for the owner's campaign
 * to the server.
 */
package app.ui.listeners2;

import android.view.View;

import app.model.PathNode;
import app.util2.ApiClient;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;

public class LikeCampaignClickListener implements View.OnClickListener {

    public final CampaignDetailFragment owner;

    public LikeCampaignClickListener(CampaignDetailFragment campaignDetailFragment) {
        owner = campaignDetailFragment;
    }

    @Override
    public void onClick(View v) {

        // The progress dialog is shown here but not closed in this class.
        DialogUtils.showProgressDialog2(owner.context, "", "", true, null);

        // Reads the stored "prefuniqueauthid" preference.
        String loc = CommonFunctions.getPrefString(owner.context, "prefuniqueauthid");
        // Builds a linked path in this order: "id.likecampaign", the campaign id as text,
        // "campaignid", the stored preference value, "uniqueRegisteredId"; changing the order
        // changes the request.
        PathNode path = new PathNode("id.likecampaign", new PathNode(owner.campaign.id + "", new PathNode("campaignid", new PathNode(loc, new PathNode(
                "uniqueRegisteredId", null)))));
        // Sent to "/InsertPopularCampaigns", tagged with "filter.likecampaign".
        ApiClient.sendRequest(owner.context, path, "/InsertPopularCampaigns", "filter.likecampaign", null, null);
    }
}
