/*
 * Dismisses a popup on click; when the campaign key is drawerhelpcampaignlist, ignoring case, it
 * first has StringUtils.updatePreference store the helper-screen preference.
 */
package app.util2;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import core.text.StringUtils;

public final class HelperPopupClickListener implements View.OnClickListener {
 public final String      campaignKey;
 public final Context     context;
 public final PopupWindow popup;

 public HelperPopupClickListener(String campaignKey, Context context, PopupWindow popup) {
  this.campaignKey = campaignKey;
  this.context = context;
  this.popup = popup;
 }

 @Override
 public void onClick(View v) {

  // A null campaignKey throws here, before the popup is dismissed.
  if(this.campaignKey.equalsIgnoreCase("drawerhelpcampaignlist")) {
   StringUtils.updatePreference("filter.helperscreendisbled",this.context);
  }
  popup.dismiss();
 }
}
