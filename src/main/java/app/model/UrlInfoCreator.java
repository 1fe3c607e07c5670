/*
 * Serves as CampaignUrl's Parcel creator, making an empty CampaignUrl and filling it through
 * CampaignUrl.readInto.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class UrlInfoCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel ( Parcel in )
	{
		CampaignUrl p = new CampaignUrl ();
		CampaignUrl.readInto ( p, in );
		return p;
	}

	@Override
	public Object[] newArray ( int size )
	{
		return new CampaignUrl[ size ];
	}
}
