package app.ui.listeners2;

import android.view.View;

import app.model.PathNode;
import app.util2.ApiClient;
import app.util2.CommonFunctions;
import app.util2.DialogUtils;

public class AdsClickListener implements View.OnClickListener {
    public final AdDetailFragment fragment;

    public AdsClickListener(AdDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The progress dialog opens before the request is sent, and nothing in this listener
        // dismisses it.
        DialogUtils.showProgressDialog2(this.fragment.context, "", "", true, null);
        String uniqueAuthId = CommonFunctions.getPrefString(this.fragment.context, "prefuniqueauthid");
        // Request parameters, chained node by node
        PathNode request = new PathNode("id.getcallafterads", new PathNode(this.fragment.adsData.author,
                new PathNode("AdId", new PathNode(uniqueAuthId, new PathNode("uniqueRegisteredId", null)))));
        // After the leading node each value comes before its key name: the ad id before "AdId",
        // uniqueAuthId before "uniqueRegisteredId". Keep pairs together when adding parameters.
        ApiClient.sendRequest(this.fragment.context, request, "/SaveAdsClickEventInDB", "filter.getcallafterads", null, null);
    }
}
