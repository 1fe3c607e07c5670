/*
 * Filters a CodeListAdapter as the user types: after each edit, the whole search text is
 * lower-cased in the default locale and passed to the adapter's filter.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.adapter.CodeListAdapter;

import selnevik.vms.ui.teo.StoreFilterSelection;

import java.util.Locale;

public class LowercaseSearchWatcher2 implements TextWatcher {
    public final EditText input;
    public final CodeListAdapter listener;

    public LowercaseSearchWatcher2(StoreFilterSelection fragment, EditText input, CodeListAdapter listener){
        this.input = input;
        this.listener = listener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try{
            // The text is read from the EditText rather than from the Editable argument; a
            // NullPointerException here or in filter is printed and swallowed, so typing goes on.
            String query = this.input.getText().toString().toLowerCase(Locale.getDefault());
            this.listener.filter(query);
        }catch (NullPointerException ne){
            ne.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
