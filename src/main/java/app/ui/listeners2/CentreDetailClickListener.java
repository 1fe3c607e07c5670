/*
 * Opens the store detail screen for one centre row. It stores the centre's metadata id, follow
 * status and user id as preferences, then starts LaunchFromStoreDetailActivity.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.CentreItem;
import app.util2.CommonFunctions;
import selnevik.vms.ui.teo.LaunchFromStoreDetailActivity;

public class CentreDetailClickListener implements View.OnClickListener {

    public final CentreListFragment.CentreListAdapter adapter;

    public final CentreItem centre;

    public CentreDetailClickListener(CentreListFragment.CentreListAdapter adapter, CentreItem centre) {
        this.adapter = adapter;
        this.centre = centre;
    }

    /**
     * The centre is handed over only through preferences, which are written before the activity
     * starts; the intent carries just the view selector 4 under "whichViewforstore".
     */
    public void onClick(View view) {
        CommonFunctions.putStringPref(adapter.fragment.context, "centerid", centre.centreMetadataId);

        CommonFunctions.putIntPref(adapter.fragment.context, "centeridFollow", centre.followStatus);

        CommonFunctions.putStringPref(adapter.fragment.context, "centeridUserid", centre.userId);

        Intent intent = new Intent(adapter.fragment.context, LaunchFromStoreDetailActivity.class);
        intent.putExtra("whichViewforstore", 4);

        adapter.fragment.context.startActivity(intent);
    }
}
