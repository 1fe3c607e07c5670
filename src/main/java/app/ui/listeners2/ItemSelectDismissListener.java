/*
 * Applies the language at the captured position, passing true, and then dismisses the fragment's
 * dialog.
 */
package app.ui.listeners2;

import android.view.View;

public class ItemSelectDismissListener implements View.OnClickListener {

    public final LanguageSettingsFragment holder;
    public final int position;

    public ItemSelectDismissListener(LanguageSettingsFragment fragment, int position) {
        this.holder = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The language is applied while the dialog is still open; dismissal follows.
        holder.applyLanguage(position, true);
        holder.dialog.dismiss();
    }
}
