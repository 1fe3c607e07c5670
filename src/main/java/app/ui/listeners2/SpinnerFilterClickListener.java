/*
 * Stores the tapped Record's id as the adapter's selectedIndex and sends it in a local broadcast
 * under spinneridmetadata, choosing the action from the adapter's selectedMode.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.Record;
import app.util2.AppUtils;

public class SpinnerFilterClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        adapter.selectedIndex = record.id;
        Intent intent = null;
        // Mode 1 sends filter.setstorespinner and mode 2 sends filter.setbrandspinner. Any other
        // mode still updates selectedIndex but broadcasts nothing.
        if(adapter.selectedMode == 1)
            intent = new Intent("filter.setstorespinner");
        else
        if(adapter.selectedMode == 2)
            intent = new Intent("filter.setbrandspinner");
        if(intent != null)
        {
            intent.putExtra("spinneridmetadata", adapter.selectedIndex);
            AppUtils.sendLocalBroadcast(adapter.context, intent);
        }
    }

    public final BrandsAdapter adapter;
    public final Record record;

    public SpinnerFilterClickListener( BrandsAdapter localBrandsAdapter, Record localRecord)
    {
        adapter = localBrandsAdapter;
        record = localRecord;
    }
}
