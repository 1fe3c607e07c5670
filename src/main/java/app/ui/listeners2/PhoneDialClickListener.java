/*
 * Opens the phone dialer with the store caption filled in as the number; nothing is dialled
 * automatically. The store item comes from StoreDetailFragment2 at click time, so later changes to
 * the caption are picked up. If no app handles the dial intent, the error is logged with the
 * fragment's tag and a short toast is shown using the context of the view given to the
 * constructor.
 */
package app.ui.listeners2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.log.Logger;
import app.util2.DialogUtils;
import kotlin.text.StringsKt;

import loyaltycommunication.lingerie.R;

public final class PhoneDialClickListener implements View.OnClickListener {
    public final StoreDetailFragment2 host;
    public final View view;

    public PhoneDialClickListener(View view, StoreDetailFragment2 fragment, StoreDetailFragment2.IconSide iconSide) {
        this.view = view;
        host = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.DIAL");
            StringBuilder builder = new StringBuilder().append("tel:");
            String number = StoreDetailFragment2.getStoreItem(host).caption;
            // The number goes through StringsKt.trim (surrounding whitespace removed) before it is appended after the "tel:" scheme.
            intent.setData(Uri.parse(builder.append(number != null ? StringsKt.trim(number).toString() : null).toString()));
            host.startActivity(intent, null);
        } catch (ActivityNotFoundException e) {
            Logger.logToMainFile(StoreDetailFragment2.getLogTag(host), e.getMessage());
            DialogUtils.showToastResourceShort(this.view.getContext(), R.string.phone_open_error);
        }
    }
}
