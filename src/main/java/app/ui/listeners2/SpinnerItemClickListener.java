/*
 * Item click handler for the profile country picker that applies the tapped country to a fixed
 * slot and closes the picker.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import loyaltycommunication.lingerie.R;

public class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

    public final ProfileFragment2 owner;
    /**
     * The slot index comes from the constructor, not from the tapped row, so each picker instance
     * always writes to the same place.
     */
    public final int position;

    public SpinnerItemClickListener(ProfileFragment2 profileFragment2, int index) {
        owner = profileFragment2;
        position = index;}

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        TextView textView = (TextView) arg1.findViewById(R.id.text_view);
        // Rows whose text view has a null or blank tag are ignored and the picker stays open.
        if (textView.getTag() == null || textView.getTag().toString().trim().length()<=0)
            return;
        owner.preselectCountry(textView.getTag().toString(), position);
        // Moves focus onto the profile image before the picker closes.
        owner.profileImage.requestFocusFromTouch();
        owner.countryPickerDialog.dismiss();
    }
}
