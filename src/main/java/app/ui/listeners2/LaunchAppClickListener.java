/*
 * Opens the app whose package name is stored, trimmed, in the notes of the store item shown by the
 * StoreDetailView.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import selnevik.vms.ui.teo.StoreDetailView;

public class LaunchAppClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        Intent launchIntent = storeDetailView.context.getPackageManager().getLaunchIntentForPackage(StoreDetailView.storeItemOf(storeDetailView).notes().trim());
        if(launchIntent != null)
            storeDetailView.context.startActivity(launchIntent);
        else
            storeDetailView.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder()).append("market://details?id=").append(StoreDetailView.storeItemOf(storeDetailView).notes().trim()).toString())));
    }

    public final StoreDetailView storeDetailView;

    public LaunchAppClickListener( StoreDetailView localStoreDetailView)
    {
        storeDetailView = localStoreDetailView;
    }
}
