/*
 * Opens the about screen's list dialog for page 2 on click, through
 * AboutUsFragment.showListDialog.
 */
package app.ui.listeners2;

import android.view.View;

public class PageTwoClickListener implements View.OnClickListener {

    public final AboutUsFragment owner;

    public PageTwoClickListener(final AboutUsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.showListDialog(2);
    }
}
