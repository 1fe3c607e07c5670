/*
 * Item click handler for the member country list that passes the tapped row's tag to the view and
 * then closes the country dialog.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import selnevik.vms.ui.teo.AddMemberView;

import loyaltycommunication.lingerie.R;

public class MemberItemClickListener implements AdapterView.OnItemClickListener {

    public final AddMemberView view;

    public MemberItemClickListener(AddMemberView addMemberView) {
        view = addMemberView;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        TextView textView = (TextView) arg1.findViewById(R.id.text_view);
        // A row whose text view has no tag, or only a blank one, is ignored and the dialog stays
        // open.
        if (textView.getTag() == null || textView.getTag().toString().trim().length()<=0)
            return;
        // The tag string is passed on to the view before the dialog is dismissed.
        view.setLoginFirstPage(textView.getTag().toString());
        view.countryDialog.dismiss();
    }
}
