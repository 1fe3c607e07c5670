/*
 * Click handler that closes the list dialog that AboutUsFragment.getListDialog returns for the
 * given fragment.
 */
package app.ui.listeners2;

import android.view.View;

public class DismissClickListener4 implements View.OnClickListener {
    public final AboutUsFragment owner;

    public DismissClickListener4(AboutUsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AboutUsFragment.getListDialog(owner).dismiss();
    }
}
