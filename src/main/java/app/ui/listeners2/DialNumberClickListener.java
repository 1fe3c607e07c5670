/*
 * Opens the phone dialer prefilled with the number typed into the About Us fragment's phone view.
 * If no app can handle the dial intent, the failure is logged under the fragment's tag and a short
 * toast is shown.
 */
package app.ui.listeners2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.log.Logger;
import app.util2.DialogUtils;
import core.text.StringUtils;
import loyaltycommunication.lingerie.R;

public class DialNumberClickListener implements View.OnClickListener {
    public final AboutUsFragment dialer;

    public DialNumberClickListener(AboutUsFragment dialer) {
        this.dialer = dialer;
    }

    @Override
    public void onClick(View v) {
        try {
            // The trimmed length is checked, so a field holding only spaces counts as empty and
            // nothing is opened.
            if (this.dialer.phoneView.getText().toString().trim().length() > 0) {
                Intent callIntent = new Intent("android.intent.action.DIAL");
                // The trimmed text is read again here, so the URI carries no surrounding spaces.
                callIntent.setData(Uri.parse(new StringBuilder("tel:").append(this.dialer.phoneView.getText().toString().trim()).toString()));
                this.dialer.startActivity(callIntent, null);
            }
        } catch (ActivityNotFoundException anfe) {
            Logger.logToMainFile(AboutUsFragment.getLogTag(this.dialer), StringUtils.newBuilder("Call failed : ").append(anfe.getMessage()).toString());
            DialogUtils.showToastResourceShort(this.dialer.context, R.string.phone_open_error);
        }
    }
}
