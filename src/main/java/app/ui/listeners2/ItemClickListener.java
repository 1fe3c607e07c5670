/*
 * Click handler for one language row: it asks the fragment to confirm switching to the language at
 * its position, and does nothing when that entry is pinned.
 */
package app.ui.listeners2;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final LanguageSettingsFragment.LanguageAdapter holder;
    public final int pos;

    public ItemClickListener(LanguageSettingsFragment.LanguageAdapter holder, int position) {
        this.holder = holder;
        this.pos = position;
    }

    @Override
    public void onClick(View v) {
        if (!holder.fragment.languages.get(pos).pinned) {
            holder.fragment.confirmLanguageChange(pos);
        }
    }
}
