/*
 * Opens an email chooser addressed to the store's address, with a fixed subject and an empty body.
 * It logs and shows a toast when no email app is available.
 */
package app.ui.listeners2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.log.Logger;
import app.util2.DialogUtils;
import loyaltycommunication.lingerie.R;

public final class EmailClickListener
        implements View.OnClickListener
{
    public final View view;
    public final StoreDetailFragment2 fragment;

    public EmailClickListener(View view, StoreDetailFragment2 fragment, StoreDetailFragment2.IconSide iconSide)
    {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View clickedView)
    {
        String recipient = "";
        try
        {
            // SENDTO with an empty mailto URI limits the chooser to email apps; the recipient is
            // passed separately in EXTRA_EMAIL.
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.fromParts("mailto", "", null));
            Context context = view.getContext();
            // With no context the subject extra is null.
            String subject = context != null ? context.getString(R.string.inquiry_mail) : null;
            // putExtra returns the same Intent, so sendIntent and intent are one object and the
            // chooser below carries every extra.
            Intent sendIntent = intent.putExtra("android.intent.extra.SUBJECT", subject).putExtra("android.intent.extra.TEXT", "");
            String[] recipients = new String[1];
            String email = StoreDetailFragment2.getStoreItem(fragment).summary;
            // A null summary leaves the recipient as an empty string, so the array always holds
            // exactly one entry.
            if (email != null)
                recipient = email;
            recipients[0] = recipient;
            sendIntent.putExtra("android.intent.extra.EMAIL", recipients);
            fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.send_email)), null);
        }
        catch (ActivityNotFoundException e)
        {
            Logger.logToMainFile(StoreDetailFragment2.getLogTag(fragment), e.getMessage());
            DialogUtils.showToastResourceShort(view.getContext(), R.string.email_open_error);
        }
    }
}
