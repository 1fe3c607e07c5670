/*
 * Passes each edit of a search field to whatever filters a list, in one of two modes chosen by the
 * constructor. With a SearchHost, the raw text goes to the host after each change. Otherwise the
 * field's text is lowercased with the default locale and handed to the CountryAdapter's filter.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.adapter.CountryAdapter;
import selnevik.vms.ui.teo.MaintenanceRepairView;

import java.util.Locale;

public class SearchTextWatcher implements TextWatcher {

    /**
     * A list screen that filters its own adapter by the typed text.
     */
    public interface SearchHost {
        void onSearchTextChanged(String text);
    }

    public final EditText editText;
    public final CountryAdapter filter;
    public final SearchHost host;

    /**
     * The activity argument is not stored; only the field and the adapter are used.
     */
    public SearchTextWatcher(MaintenanceRepairView activity, EditText editText, CountryAdapter filter) {
        this.editText = editText;
        this.filter = filter;
        this.host = null;
    }

    public SearchTextWatcher(SearchHost host) {
        this.editText = null;
        this.filter = null;
        this.host = host;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A list screen gets the text as typed; its filter lowercases the text itself.
        if (host != null) {
            host.onSearchTextChanged(s.toString());
            return;
        }
        // A null field or adapter in this mode is caught here and only printed.
        try {
            String text = editText.getText().toString()
                    .toLowerCase(Locale.getDefault());
            filter.filter(text);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
