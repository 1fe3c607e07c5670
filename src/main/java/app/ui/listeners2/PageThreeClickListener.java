/*
 * Opens the about screen's list dialog for page 3 on click, through
 * AboutUsFragment.showListDialog.
 */
package app.ui.listeners2;

import android.view.View;

public class PageThreeClickListener implements View.OnClickListener {

    public final AboutUsFragment owner;

    public PageThreeClickListener(final AboutUsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        this.owner.showListDialog(3);
    }
}
