/*
 * Handles a tap on a row of the registration view's country list by passing the row text_view's
 * tag to setLoginFirstPage and then closing the country dialog.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import selnevik.vms.ui.teo.VehicleRegistrationView;

import loyaltycommunication.lingerie.R;

public class LoginPageItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    @Override
    public void onItemClick( AdapterView<?> adapterview, View view, int i, long l)
    {
        TextView textview = (TextView)view.findViewById(R.id.text_view);
        // A tag that is null or only whitespace makes the tap do nothing and leaves the dialog
        // open. A tag with content is passed on untrimmed.
        if(textview.getTag() != null && textview.getTag().toString().trim().length() > 0)
        {
            registrationView.setLoginFirstPage(textview.getTag().toString());
            registrationView.countryDialog.dismiss();
        }
    }

    public final VehicleRegistrationView registrationView;

    public LoginPageItemClickListener( VehicleRegistrationView localVehicleRegistrationView)
    {
        registrationView = localVehicleRegistrationView;
    }
}
