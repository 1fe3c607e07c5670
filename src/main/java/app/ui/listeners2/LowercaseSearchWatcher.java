/*
 * Filters a CountryAdapter as the user types. After each edit it reads the whole search field,
 * lowercases it in the default locale and hands it to the adapter's filter. The
 * VehicleRegistrationView argument is accepted but not kept.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.adapter.CountryAdapter;
import selnevik.vms.ui.teo.VehicleRegistrationView;

import java.util.Locale;

public class LowercaseSearchWatcher implements TextWatcher {

    public final CountryAdapter filter;

    public final EditText searchText;

    public LowercaseSearchWatcher(VehicleRegistrationView vehicleRegistrationview, EditText searchText, CountryAdapter filter) {
        this.searchText = searchText;
        this.filter = filter;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        try {
            String text;
            text = searchText.getText().toString().toLowerCase(Locale.getDefault());
            filter.filter(text);
        } catch (NullPointerException e) {
            // A NullPointerException, for example from a null field or adapter, is printed and
            // that edit is skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
}
