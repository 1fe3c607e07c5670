/*
 * Toggles a campaign row's web-view container between full height and a fixed 180 dp. It then
 * updates the button's look to match and redraws the list.
 */
package app.ui.listeners2;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout.LayoutParams;

import app.util2.AppUtils;
import app.util2.VariantChecks;
import selnevik.vms.ui.teo.CampaignDetailedListActivity;

import loyaltycommunication.lingerie.R;

public class SeeMoreClickListener implements View.OnClickListener{

    public final CampaignDetailedListActivity.CampaignAdapter adapter;
    public final CampaignDetailedListActivity.CampaignAdapter.ViewHolder holder;

    public SeeMoreClickListener(CampaignDetailedListActivity.CampaignAdapter adapter,  CampaignDetailedListActivity.CampaignAdapter.ViewHolder holder) {
         this.adapter = adapter;
         this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The default is to expand. If the container is currently WRAP_CONTENT it collapses to 180
        // dp instead, so each click flips the state.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        if(holder.webviewLayout.getLayoutParams().height == LayoutParams.WRAP_CONTENT)
            params = new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(180, adapter.activity));

        holder.webviewLayout.setLayoutParams(params);
        // Reading the height back after setting it shows which state was just applied.
        // WRAP_CONTENT means expanded, so the button offers close in red.
        if(holder.webviewLayout.getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            Button seeLess = (Button)v;
            seeLess.setBackgroundResource(R.drawable.see_less1);
            seeLess.setText(R.string.close);
            seeLess.setTextColor(Color.RED);
        }
        else{
            Button seeMore = (Button)v;
            seeMore.setBackgroundResource(R.drawable.see_more1);
            seeMore.setText(R.string.open);
            seeMore.setTextColor(adapter.activity.getResources().getColor(R.color.app_color));
        }

        // When the web view is under 10 dp tall, the button is forced to its open look, whatever
        // state was just set.
        if(holder.webView.getHeight() < AppUtils.dpToPx(10, adapter.activity)) {

            Button seeMore = (Button)v;
            seeMore.setBackgroundResource(R.drawable.see_more1);
            seeMore.setText(R.string.open);
            seeMore.setTextColor(adapter.activity.getResources().getColor(R.color.app_color));
        }
        // For the premium group the button text is cleared after all of the above.
        if(VariantChecks.isPremiumGroup())
            ((Button)v).setText("");

        // Notifying the activity's adapter relays out the list so that the new height takes
        // effect.
        adapter.activity.adapter.notifyDataSetChanged();
    }
}
