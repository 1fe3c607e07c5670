/*
 * Opens the phone dialer with the store's number, read at click time from the caption of the
 * detail fragment's store item. A null caption gives a bare "tel:" URI instead of an exception,
 * and a missing dialer app is logged and reported with a short toast.
 */
package app.ui.listeners2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util2.DialogUtils;
import app.log.Logger;
import kotlin.text.StringsKt;
import loyaltycommunication.lingerie.R;

public final class DialPhoneClickListener implements View.OnClickListener {
    public final View view;
    public final StoreDetailFragment2 detail;

    @Override
    public final void onClick(View v) {
        try {
            Intent phoneIntent = new Intent("android.intent.action.DIAL");
            StringBuilder sb = new StringBuilder().append("tel:");
            String phone = StoreDetailFragment2.getStoreItem(this.detail).caption;
            // Kotlin's trim returns a CharSequence, so toString() is needed before appending.
            phoneIntent.setData(Uri.parse(sb.append(phone != null ? StringsKt.trim(phone).toString() : "").toString()));
            this.detail.startActivity(phoneIntent, null);
        } catch (ActivityNotFoundException e2) {
            Logger.logToMainFile(StoreDetailFragment2.getLogTag(this.detail), e2.getMessage());
            // The toast uses the stored view's context, not the fragment's.
            DialogUtils.showToastResourceShort(this.view.getContext(), R.string.phone_open_error);
        }
    }

    public DialPhoneClickListener(View view, StoreDetailFragment2 storeDetailFragment2, StoreDetailFragment2.IconSide iconSide) {
        this.view = view;
        this.detail = storeDetailFragment2;
    }
}
