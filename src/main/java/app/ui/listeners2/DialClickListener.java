/*
 * Opens the phone dialer prefilled with a contact's number when a row is clicked, and logs and
 * shows a toast when no app can handle the dial intent.
 */
package app.ui.listeners2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.log.Logger;
import app.model.Contact;
import app.util2.DialogUtils;
import loyaltycommunication.lingerie.R;

public class DialClickListener
        implements View.OnClickListener
{
    public final EmployeeListFragment.EmployeeAdapter adapter;
    public final Contact contact;

    public DialClickListener(EmployeeListFragment.EmployeeAdapter adapter, Contact contact)
    {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent("android.intent.action.DIAL");
            // The prefix and the trimmed number are joined with no separator. For example, prefix
            // "+45" and number " 1234 " give "tel:+451234". The prefix itself is not trimmed.
            intent.setData(Uri.parse("tel:" + contact.getPhonePrefix() + contact.getPhoneNumber().trim()));
            adapter.fragment.context.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            // ActivityNotFoundException is the only failure caught here; any other exception
            // propagates.
            Logger.logToMainFile(adapter.fragment.tag, e.getMessage());
            DialogUtils.showToastResourceShort(adapter.fragment.context, R.string.phone_open_error);
        }
    }
}
