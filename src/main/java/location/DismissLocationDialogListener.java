/*
 * Click handler for the skip button of the location dialog built in LocationHelper. It dismisses
 * the dialog, then tells the hosting screen that the location step is over, choosing how from the
 * context's concrete activity type.
 */
package location;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import core.text.StringUtils;

import selnevik.vms.ui.HomeScreenActivityTEO;
import selnevik.vms.ui.teo.AppValidationActivity;
import selnevik.vms.ui.teo.StoreFilterSelection;

public final class DismissLocationDialogListener implements View.OnClickListener {

  public final Dialog dialog;
  public final Context context;

  public DismissLocationDialogListener(Dialog dialog, Context context) {
    this.dialog = dialog;
    this.context = context;
  }

  @Override
  public void onClick(final View view) {
    dialog.dismiss();
    // A store filter screen is called directly, and the home and validation screens get the same
    // location-selection broadcast. Any other context only sees the dialog close.
    if (context instanceof StoreFilterSelection) {
      ((StoreFilterSelection) context).onGpsResult();
    } else if (context instanceof HomeScreenActivityTEO) {
      StringUtils.sendBroadcastAction("filter.locationselection", context);
    }else if (context instanceof AppValidationActivity) {
      StringUtils.sendBroadcastAction("filter.locationselection", context);
    }
  }
}
