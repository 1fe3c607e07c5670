package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.adapter.CountryAdapter;
import selnevik.vms.ui.teo.MaintenanceRepairView;

import java.util.Locale;

public class SearchTextWatcher implements TextWatcher {

    public final EditText editText;
    public final CountryAdapter filter;

    /**
     * The activity argument is not kept; only the field and adapter are used.
     */
    public SearchTextWatcher(MaintenanceRepairView activity, EditText editText, CountryAdapter filter) {
        this.editText = editText;
        this.filter = filter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filters after every edit using the field's full text, lowercased in the device's default
        // locale. A NullPointerException is only printed, leaving the filter unchanged.
        try {
            String text = editText.getText().toString()
                    .toLowerCase(Locale.getDefault());
            filter.filter(text);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
