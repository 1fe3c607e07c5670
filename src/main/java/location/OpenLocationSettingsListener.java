/*
 * Click handler for the location dialog's OK button. It closes the dialog and opens the system
 * location-source settings for a result, so the host activity can react when the user comes back.
 */
package location;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

public final class OpenLocationSettingsListener implements View.OnClickListener {

  public final Dialog dialog;
  public final Context context;

  public OpenLocationSettingsListener(Dialog dialog, Context context) {
    this.dialog = dialog;
    this.context = context;
  }

  @Override
  public void onClick(final View view) {
    dialog.dismiss();
    // The context must be an Activity, or the cast below throws.
    Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    ((Activity) context).startActivityForResult(viewIntent, 11033);
  }
}
