/*
 * Opens the phone dialer with a contact's number on click, behaving the same way as
 * CallPhoneClickListener. The number is taken from the contact record and dialed through the
 * store-detail fragment. If no activity can handle the intent, the failure is logged and a short
 * error toast is shown. The constructor's third argument is not kept.
 */
package app.ui.listeners2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.log.Logger;
import app.model.Record;
import app.util2.DialogUtils;
import loyaltycommunication.lingerie.R;

public final class DialPhoneClickListener2 implements View.OnClickListener {
    public final Record contact;
    public final StoreDetailFragment2 fragment;

    public DialPhoneClickListener2(Record contact, StoreDetailFragment2 fragment, StoreDetailFragment2.IconSide iconSetParam) {
        super();
        this.contact = contact;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent object;
        try {
            object = new Intent("android.intent.action.DIAL");
            // The tel URI joins getName and getNote directly. For example, "0" and "31555" become
            // "tel:031555", which the dialer shows without dialing.
            object.setData(Uri.parse((String) ("tel:" + this.contact.getName() + this.contact.getNote())));
            this.fragment.startActivity((Intent) object, null);
        }
        catch (ActivityNotFoundException activityNotFoundException) {
            Logger.logToMainFile(StoreDetailFragment2.getLogTag(this.fragment), activityNotFoundException.getMessage());
            DialogUtils.showToastResourceShort(this.fragment.getContext(), R.string.phone_open_error);
        }
    }

}
