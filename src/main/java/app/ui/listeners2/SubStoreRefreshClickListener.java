/*
 * On a click, passes the sub-store list activity, its refresh button image and false to
 * ApiClient.updateRefreshButton. If the layout lacks that id, the image passed is null.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.ImageView;

import app.util2.ApiClient;

import selnevik.vms.ui.teo.SubStoreListActivity;

import loyaltycommunication.lingerie.R;

public class SubStoreRefreshClickListener implements View.OnClickListener {
    public final SubStoreListActivity activity;

    public SubStoreRefreshClickListener(SubStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ApiClient.updateRefreshButton(this.activity, (ImageView) this.activity.findViewById(R.id.alphabeticalonoff_refresh_button), false);
    }
}
