package app.ui.listeners2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.log.Logger;
import app.util2.DialogUtils;
import h.f.f_2;

import loyaltycommunication.lingerie.R;

/**
 * Works like the main-number listener but dials alternatePhoneNumber. It only opens the dialer and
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
            String number = StoreDetailFragment2.getStoreItem(host).alternatePhoneNumber;
            // The number goes through f_2.c before it is placed after "tel:".
            intent.setData(Uri.parse(builder.append(number != null ? f_2.c(number).toString() : null).toString()));
            host.startActivity(intent, null);
        } catch (ActivityNotFoundException e) {
            Logger.logToMainFile(StoreDetailFragment2.getLogTag(host), e.getMessage());
            DialogUtils.showToastResourceShort(this.view.getContext(), R.string.phone_open_error);
        }
    }
}
