/*
 * Opens a store's address in an external app when a view is clicked. The action code chosen at
 * construction selects the branch, and the owner object supplies the fragment that builds the geo
 * URI, starts the activity and reports failure. Codes 0 and 1 both send a VIEW intent for
 * buildGeoUri(true). When no installed activity handles it, the exception message is logged under
 * the fragment's log tag and a short address_open_error toast is shown instead.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.log.Logger;
import app.ui.listeners2.StoreDetailFragment2;
import app.util2.DialogUtils;

import loyaltycommunication.lingerie.R;

public final class AddressClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Must be a StoreDetailFragment2 for codes 0 and 1, or the cast throws ClassCastException.
     */
    public final Object owner;

    public AddressClickListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                try {
                    ((StoreDetailFragment2) this.owner).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((StoreDetailFragment2) this.owner).buildGeoUri(true))), null);
                    return;
                } catch (ActivityNotFoundException e) {
                    Logger.logToMainFile(StoreDetailFragment2.getLogTag((StoreDetailFragment2) this.owner), e.getMessage());
                    DialogUtils.showToastResourceShort(((StoreDetailFragment2) this.owner).getContext(), R.string.address_open_error);
                    return;
                }
            case 1:
                try {
                    ((StoreDetailFragment2) this.owner).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((StoreDetailFragment2) this.owner).buildGeoUri(true))), null);
                    return;
                } catch (ActivityNotFoundException e2) {
                    Logger.logToMainFile(StoreDetailFragment2.getLogTag((StoreDetailFragment2) this.owner), e2.getMessage());
                    DialogUtils.showToastResourceShort(((StoreDetailFragment2) this.owner).getContext(), R.string.address_open_error);
                    return;
                }
            default:
                // Any other action code raises NullPointerException.
                throw null;
        }
    }
}
