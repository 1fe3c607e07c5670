/*
 * Opens the phone dialer when the view is clicked, with a tel: number made of the record's name
 * followed directly by its note. If no activity can handle the dial intent, the exception message
 * is logged under the fragment's tag and a short error toast is shown.
 */
package app.ui.listeners2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import loyaltycommunication.lingerie.R;

import app.log.Logger;
import app.model.Record;
import app.util2.DialogUtils;

public final class DialClickListener2 implements View.OnClickListener {

    public final Record phone;
    public final StoreDetailFragment2 parentView;

    @Override
    public final void onClick(View v) {
        try {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + phone.getName() + phone.getNote()));
            parentView.startActivity(dialIntent,null);
        } catch (ActivityNotFoundException e) {
            Logger.logToMainFile(StoreDetailFragment2.getLogTag(parentView), e.getMessage());
            DialogUtils.showToastResourceShort(parentView.getContext(),R.string.phone_open_error);
        }
    }

    /**
     * The side argument is accepted but not kept; only the record and the fragment are stored.
     */
    public DialClickListener2(Record phone, StoreDetailFragment2 storeDetails, StoreDetailFragment2.IconSide side) {
        this.phone = phone;
        this.parentView = storeDetails;
    }
}
