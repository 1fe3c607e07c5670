/*
 * Text watcher that filters the country list each time the search field changes.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.adapter.CountryAdapter;

import java.util.Locale;

public class SearchTextWatcher3 implements TextWatcher {

    public final EditText searchField;
    /**
     * The country adapter is filtered through its own `filter` method.
     */
    public final CountryAdapter filter;

    public SearchTextWatcher3(ProfileFragment2 profileFragment2, EditText editText, CountryAdapter countryAdapter) {
        searchField = editText;
        filter = countryAdapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable arg0) {
        try {
            // Reads the field itself rather than the `Editable` argument, and lowercases with the
            // device locale, so the filter gets the same casing whatever was typed.
            String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
            filter.filter(text);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }


}
