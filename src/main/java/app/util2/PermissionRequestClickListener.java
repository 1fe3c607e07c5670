/*
 * Snackbar action that asks the system for one permission using the fixed request code 1; the held
 * context must be an Activity, or the cast in onClick throws.
 */
package app.util2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

public final class PermissionRequestClickListener implements View.OnClickListener {
  public final Context mContext;
  public final String  mPermission;

  public PermissionRequestClickListener(Context context, String permission) {
    mContext = context;
    mPermission = permission;
  }

  @TargetApi(Build.VERSION_CODES.M)
  @Override
  public void onClick(View v) {
    androidx.core.app.ActivityCompat.requestPermissions(
        (Activity) mContext, new String[]{mPermission},
        1);

  }
}
