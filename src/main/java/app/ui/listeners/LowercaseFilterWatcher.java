/*
 * Filters the country adapter as the search text changes: only afterTextChanged acts, lowercasing
 * the whole field with the default locale and passing the result to the adapter's filter.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.adapter.CountryAdapter;

import selnevik.vms.ui.LoginActivity;

import java.util.Locale;

/**
 * Filter the list as user types
 */
public class LowercaseFilterWatcher implements TextWatcher {

    public final EditText searchField;
    public final CountryAdapter filter;

    public LowercaseFilterWatcher(LoginActivity activity, EditText searchField,
                                  CountryAdapter filter) {
        this.searchField = searchField;
        this.filter = filter;
    }

    @Override
    public void beforeTextChanged(
            CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(
            CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // A NullPointerException from the field or the adapter is printed and swallowed, so
            // typing carries on without that filter step.
            String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
            filter.filter(text);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
