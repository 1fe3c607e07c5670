package app.ui.listeners2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.log.Logger;
import app.util2.DialogUtils;
import loyaltycommunication.lingerie.R;

/**
 * Opens an email composer addressed to the address shown in the about screen's email row.
 */
public class AboutUsEmailClickListener implements View.OnClickListener {
    public final AboutUsFragment owner;

    public AboutUsEmailClickListener(AboutUsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A blank address does nothing, like a blank number in the phone row.
        String email = this.owner.emailView.getText().toString().trim();
        if (email.length() <= 0) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
            this.owner.startActivity(Intent.createChooser(intent, this.owner.getString(R.string.send_email)));
        } catch (ActivityNotFoundException e) {
            Logger.logToMainFile(AboutUsFragment.getLogTag(this.owner), e.getMessage());
            DialogUtils.showToastResourceShort(this.owner.context, R.string.email_open_error);
        }
    }
}
