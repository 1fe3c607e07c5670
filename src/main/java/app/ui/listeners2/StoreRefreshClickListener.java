/*
 * On a click, passes the store-detail activity, its refresh button image and false to
 * ApiClient.updateRefreshButton. If the layout lacks that id, findViewById yields null and the
 * cast passes it through.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.ImageView;

import app.util2.ApiClient;

import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

import loyaltycommunication.lingerie.R;

public class StoreRefreshClickListener implements View.OnClickListener {
    public final LaunchFromStoreDetailActivity activity;

    public StoreRefreshClickListener(LaunchFromStoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ApiClient.updateRefreshButton(this.activity, (ImageView) this.activity.findViewById(R.id.alphabeticalonoff_refresh_button), false);
    }
}
