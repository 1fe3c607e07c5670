/*
 * Closes the SubStoreListActivity when the attached view is clicked.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.SubStoreListActivity;

public class SubStoreBackListener implements View.OnClickListener {
    public final SubStoreListActivity activity;

    public SubStoreBackListener(SubStoreListActivity SubStoreListActivity) {
        activity = SubStoreListActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
