/*
 * Handles a tap on a language row. Rows whose entry is pinned are ignored; other rows ask the
 * owning fragment to confirm a change to that position.
 */
package app.ui.listeners2;

import android.view.View;

public class ItemSelectClickListener implements View.OnClickListener {

    public final LanguageSettingsFragment.LanguageAdapter holder;
    public final int position;

    public ItemSelectClickListener(LanguageSettingsFragment.LanguageAdapter fragment, int position) {
        this.holder = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!holder.fragment.languages.get(position).pinned) {
            holder.fragment.confirmLanguageChange(position);
        }
    }
}
