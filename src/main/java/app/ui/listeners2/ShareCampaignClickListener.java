/*
 * Shares the campaign at a fixed adapter position by opening the social media share screen. The
 * campaign's URL is used as the shared link; if it is blank the image URL is used instead, and if
 * both are blank a short error toast appears.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.model.Campaign;
import app.util2.ApiClient;
import app.util2.DialogUtils;
import selnevik.vms.ui.SocialMediaShareActivity;
import selnevik.vms.ui.teo.CampaignDetailedListActivity;
import loyaltycommunication.lingerie.R;

public class ShareCampaignClickListener implements View.OnClickListener {
    public final CampaignDetailedListActivity.CampaignAdapter adapter;
    public final int position;

    public ShareCampaignClickListener(CampaignDetailedListActivity.CampaignAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CampaignDetailedListActivity.CampaignAdapter adapter = this.adapter;
        int position = this.position;
        // position must be a valid index into visibleCampaigns.items, and a null entry makes the
        // click do nothing.
        Campaign campaign = adapter.visibleCampaigns.items.get(position);
        if (campaign != null) {
            // This is set before the link checks, so it holds the campaign even when only the
            // error toast follows.
            ApiClient.shareContent = campaign;
            // A URL made only of whitespace counts as missing. Example: URL "  " with image URL
            // "a.jpg" falls through to the next branch and shares "a.jpg".
            if (campaign.getUrlOrEmpty() != null && campaign.getUrlOrEmpty().trim().length() > 0) {
                Intent shareIntent = new Intent(adapter.activity, SocialMediaShareActivity.class);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                shareIntent.putExtra("share_message_link", campaign.getUrlOrEmpty());
                // Both share branches send the same subtitle and extraUrl, and only the link
                // differs.
                shareIntent.putExtra("share_message_text", campaign.subtitle);
                shareIntent.putExtra("share_picture_link", campaign.extraUrl);
                adapter.activity.startActivity(shareIntent);
            } else if (campaign.getImageUrlOrEmpty() != null && campaign.getImageUrlOrEmpty().trim().length() > 0) {
                Intent shareIntent2 = new Intent(adapter.activity, SocialMediaShareActivity.class);
                shareIntent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                shareIntent2.putExtra("share_message_link", campaign.getImageUrlOrEmpty());
                shareIntent2.putExtra("share_message_text", campaign.subtitle);
                shareIntent2.putExtra("share_picture_link", campaign.extraUrl);
                adapter.activity.startActivity(shareIntent2);
            } else {
                DialogUtils.showToastResource(adapter.activity, R.string.share_campaignerror, Toast.LENGTH_SHORT);
            }
        }
    }
}
