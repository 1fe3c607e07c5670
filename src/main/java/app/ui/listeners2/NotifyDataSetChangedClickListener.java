/*
 * Redraws the language fragment's list from its adapter's current data and then closes the
 * fragment's dialog on click.
 */
package app.ui.listeners2;

import android.view.View;

public class NotifyDataSetChangedClickListener implements View.OnClickListener {

    public final LanguageSettingsFragment host;

    public NotifyDataSetChangedClickListener(LanguageSettingsFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        host.adapter.notifyDataSetChanged();
        host.dialog.dismiss();
    }
}
