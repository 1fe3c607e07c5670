/*
 * Shows a popup centred over the anchor's window, then writes false under the given key in the
 * account_data preferences; errors are logged, not thrown.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import app.log.Logger;

public final class ShowPopupRunnable implements Runnable {
 public final View        anchor;
 public final PopupWindow popup;
 public final Context     context;
 public final String      prefKey;

 public ShowPopupRunnable(View anchor, PopupWindow popup, Context context, String prefKey) {
  this.anchor = anchor;
  this.popup = popup;
  this.context = context;
  this.prefKey = prefKey;
 }

 @Override
 public void run() {
  try {
   // A null anchor skips both the popup and the preference write.
   if (anchor != null) {

      popup.showAtLocation(this.anchor, Gravity.CENTER, 0, 0);
    Context context = this.context;
    String  prefKey = this.prefKey;

    SharedPreferences.Editor editor = context.getSharedPreferences("account_data", 0).edit();
    editor.putBoolean(prefKey, false);
    // commit writes synchronously; it runs only after showAtLocation returned without throwing.
    editor.commit();
   }
  }
  catch (Exception e) {
   Logger.logToMainFile(DialogUtils.TAG, e.getMessage());
  }
 }
}
