/*
 * Closes the activity held as the campaign detail fragment's context, with no closing animation.
 * The context must be an Activity or the cast throws.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.view.View;

public class FinishActivityClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        ((Activity)fragment.context).finish();
        ((Activity)fragment.context).overridePendingTransition(0, 0);
    }

    public final CampaignDetailFragment fragment;

    public FinishActivityClickListener( CampaignDetailFragment localCampaignDetailFragment)
    {
        fragment = localCampaignDetailFragment;
    }
}
