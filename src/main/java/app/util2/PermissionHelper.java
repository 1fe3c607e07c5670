/*
 * Checks runtime permissions and, when one is missing, prompts through a snackbar or a custom
 * dialog. hasPermission is the shared check; it asks the system for the permission only when
 * isFromDialog is true, which the dialog's OK and back-key listeners pass. checkPermission and
 * createPermissionDialog call it with false, so they only test and then prompt.
 * getPermissionMessage maps a permission name to the string resource for the snackbar or the
 * dialog. Requests cast the context to Activity, so callers that can trigger one must pass an
 * Activity.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import app.log.Logger;
import loyaltycommunication.lingerie.R;

public class PermissionHelper {
  public static final String logTag = "m";

  public static void showPermissionSnackbar(View rootView, Context context, int permissionResId, String permission) {
    // LENGTH_INDEFINITE keeps the snackbar up until its OK action, which requests the permission
    // with code 1, or a dismissal.
    Snackbar snackbar = Snackbar.make(rootView, permissionResId, Snackbar.LENGTH_INDEFINITE);
    View.OnClickListener listener = new PermissionRequestClickListener(context, permission);
    snackbar.setAction(android.R.string.ok, listener);
    snackbar.show();
  }

  /**
   * Both ids match for each listed permission except location, where only permissionResId is set
   * and popresId keeps its location default, the same string; unlisted permissions give 0 for
   * both.
   */
  public static int getPermissionMessage(String permission, boolean popupmsg) {
    int permissionResId = R.string.location_permission;
    int popresId = R.string.location_permission;
    if(permission.equalsIgnoreCase(Manifest.permission.READ_SMS)) {
      permissionResId = R.string.sms_permission;
      popresId = R.string.sms_permission;
    } else if(permission.equalsIgnoreCase(Manifest.permission.CAMERA)) {
      permissionResId = R.string.camera_permission;
      popresId = R.string.camera_permission;
    } else if(permission.equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)) {
      permissionResId = R.string.sdcard_permission;
      popresId = R.string.sdcard_permission;
    } else if(permission.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION) ||
        permission.equalsIgnoreCase(Manifest.permission.ACCESS_COARSE_LOCATION)) {
      permissionResId = R.string.location_permission;
    } else if(permission.equalsIgnoreCase(Manifest.permission.READ_PHONE_STATE)) {
      permissionResId = R.string.phone_permission;
      popresId = R.string.phone_permission;
    } else {
      // no message for other permissions
      permissionResId = 0;
      popresId = 0;
    }
    return popupmsg ? popresId : permissionResId;
  }

  public static Dialog createPermissionDialog(Context context, String permission, View view, int requestCode) {
    final View rootView = view;
    final Context mContext = context;
    // Checked with isFromDialog false, so no request is made here; a granted permission returns
    // null at the end.
    boolean hasPermission =  hasPermission(context, requestCode, permission, false);
    if(!hasPermission) {

      final Dialog infodialog = new Dialog(context);
      infodialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      infodialog.setContentView(R.layout.information_dialog);
      infodialog.setCanceledOnTouchOutside(false);
      // With outside touches and cancel both off, the dialog closes only through the OK button's
      // or the back key's listener.
      infodialog.setCancelable(false);
      ((TextView) infodialog.findViewById(R.id.alert_title)).setVisibility(View.VISIBLE);
      ((TextView) infodialog.findViewById(R.id.alert_title)).setText(R.string.app_permission);

      // For this variant group the title, message and three buttons get the regular typeface,
      // skipped for each view when the font is not loaded or the view is missing from the layout.
      if (VariantChecks.matchesGroupPa()) {
        TextView titleView = (TextView) infodialog.findViewById(R.id.alert_title);
        if (FontLoader.regularTypeface != null && titleView != null) {
          titleView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
        }
        TextView messageView = (TextView) infodialog.findViewById(R.id.new_version);
        if (FontLoader.regularTypeface != null && messageView != null) {
          messageView.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
        }
        Button okButton = (Button) infodialog.findViewById(R.id.ok_delete);
        if (FontLoader.regularTypeface != null && okButton != null) {
          okButton.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
        }
        Button cancelButton = (Button) infodialog.findViewById(R.id.cancel_delete);
        if (FontLoader.regularTypeface != null && cancelButton != null) {
          cancelButton.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
        }
        Button disableButton = (Button) infodialog.findViewById(R.id.disable_dialog);
        if (FontLoader.regularTypeface != null && disableButton != null) {
          disableButton.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL);
        }
      }

      ((Button) infodialog.findViewById(R.id.ok_delete)).setText(R.string.buttonOK);
      ((Button) infodialog.findViewById(R.id.cancel_delete)).setText(R.string.buttonCancel);
      ((Button) infodialog.findViewById(R.id.cancel_delete)).setVisibility(View.GONE);

      ((TextView) infodialog.findViewById(R.id.new_version)).setText(
          getPermissionMessage(permission, true));

      ((Button) infodialog.findViewById(R.id.cancel_delete)).setOnClickListener(
          new CancelDialogClickListener(view, context, permission, infodialog));

      ((Button) infodialog.findViewById(R.id.ok_delete)).setOnClickListener(
          new OkDialogClickListener(mContext,
              rootView,
              requestCode, permission, infodialog));

      // Back-key handling replaces cancellation, which setCancelable(false) disabled.
      infodialog.setOnKeyListener(
          new DialogKeyListener(mContext,
              rootView, requestCode, permission));
      return infodialog;
    }
    return null;
  }

  /**
   * Returns true when granted; otherwise logs, shows the snackbar with the non-popup message and
   * returns false without requesting.
   */
  public static boolean checkPermission(Context context, View rootView, String permission, int permissionRequestCode) {
    boolean hasPermission = hasPermission(context, permissionRequestCode, permission, false);
    if (hasPermission) {
      Logger.logToMainFile(logTag, "Permission granted");
      return true;
    } else {
      Logger.logToMainFile(logTag, "Permission not granted");
      showPermissionSnackbar(rootView, context, getPermissionMessage(permission, false), permission);
    }
    return false;
  }

  public static boolean hasPermission(Context context, int requestCode, String permission, boolean isFromDialog) {

    // Below API 23 permissions are granted at install time, so no runtime check is needed.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {  //Only for Marshmallow and newer versions
      return true;
    } else if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
      return true;
    } else {
      // Only the dialog path requests; the result arrives later in the Activity's
      // onRequestPermissionsResult, so false here means not granted yet.
      if (isFromDialog)
        androidx.core.app.ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
      return false;
    }
  }

}
