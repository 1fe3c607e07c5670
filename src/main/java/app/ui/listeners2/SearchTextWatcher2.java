/*
 * Text watcher that filters a country adapter as the user types. Only afterTextChanged does any
 * work: it reads the watched EditText's whole text, lower-cases it in the default locale and
 * passes the result to the adapter's filter.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.adapter.CountryAdapter;

import selnevik.vms.ui.teo.AddMemberView;

import java.util.Locale;

public class SearchTextWatcher2 implements TextWatcher
{
    public final EditText editText;
    public final CountryAdapter searchFilter;
    
    public SearchTextWatcher2(AddMemberView addMemberView, EditText editText, CountryAdapter searchFilter)
    {
        this.editText = editText;
        this.searchFilter = searchFilter;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
        try
        {
            // The text is read from the field rather than from the Editable argument, so the
            // filter always sees the field's full current text.
            String text = editText.getText().toString().toLowerCase(Locale.getDefault());
            searchFilter.filter(text);
        }
        catch (NullPointerException e)
        {
            // A NullPointerException is printed and swallowed, so typing goes on without the
            // filter being applied for that change.
            e.printStackTrace();
        }
    }
}
