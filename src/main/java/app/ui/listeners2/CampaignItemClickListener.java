/*
 * Opens the detailed screen for one campaign when its row is clicked. Outside the four no-tint
 * flavors, it first recolors the row's title. The intent carries the campaign and the owning
 * fragment's store context: whether the list came from store details, the store id, the follow
 * state and which campaign view is active.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.model.Campaign;

import app.util2.VariantChecks;

import core.text.StringUtils;

import selnevik.vms.ui.teo.CampaignDetailedViewActivity;

import loyaltycommunication.lingerie.R;

public class CampaignItemClickListener implements View.OnClickListener {

  public final Campaign campaign;
  public final CampaignListFragment.CampaignAdapter owner;

  public CampaignItemClickListener(CampaignListFragment.CampaignAdapter owner, Campaign campaign){
    this.owner = owner;
    this.campaign = campaign;
  }

  @Override
  public void onClick (View view) {
    // The title is tinted only when the build is none of the four no-tint variants.
    if (!VariantChecks.isPrimaryNoTintFlavor() && !VariantChecks.isSecondaryNoTintFlavor() && !VariantChecks.isTertiaryNoTintFlavor()&& !VariantChecks.isQuaternaryNoTintFlavor()) {
      TextView cdesc = (TextView) view.findViewById(R.id.title);
      StringUtils.applyTextColor(owner.fragment, R.color.campaign_details_desc_color, cdesc);
    }
    Intent intent = new Intent(owner.fragment.context, CampaignDetailedViewActivity.class);
    // Disables the transition animation when the details screen opens.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    intent.putExtra("fromstoredetails", owner.fragment.fromStoreDetails);
    intent.putExtra("storeid", owner.fragment.storeId);
    intent.putExtra("isStoreFollowing", owner.fragment.storeFollowing);
    intent.putExtra("campaingslistItem", campaign);
    intent.putExtra("whichCampaignView", owner.fragment.campaignView);
    owner.fragment.startActivity(intent, null);
  }
}
