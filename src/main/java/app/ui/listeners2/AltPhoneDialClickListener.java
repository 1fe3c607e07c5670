package app.ui.listeners2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.log.Logger;
import app.util2.DialogUtils;
import kotlin.text.StringsKt;

import loyaltycommunication.lingerie.R;

/**
 * Works like the main-number listener but dials the alternate number (extra). It only opens the dialer and
 * does not place the call.
 */
public final class AltPhoneDialClickListener implements View.OnClickListener {
    public final StoreDetailFragment2 host;
    public final View view;

    public AltPhoneDialClickListener(View view, StoreDetailFragment2 fragment, StoreDetailFragment2.IconSide iconSide) {
        this.view = view;
        host = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.DIAL");
            StringBuilder builder = new StringBuilder().append("tel:");
            String number = StoreDetailFragment2.getStoreItem(host).extra;
            // The number goes through StringsKt.trim (surrounding whitespace removed) before it is placed after "tel:".
            intent.setData(Uri.parse(builder.append(number != null ? StringsKt.trim(number).toString() : "").toString()));
            host.startActivity(intent, null);
        } catch (ActivityNotFoundException e) {
            Logger.logToMainFile(StoreDetailFragment2.getLogTag(host), e.getMessage());
            DialogUtils.showToastResourceShort(this.view.getContext(), R.string.phone_open_error);
        }
    }
}
