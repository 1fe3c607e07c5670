/*
 * Rebuilds GiftCardInfo objects from a Parcel: an empty GiftCardInfo is created, then
 * GiftCardInfo.readInto fills it from the parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class StoreInfoCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel ( Parcel in )
	{
		GiftCardInfo s = new GiftCardInfo ();
		GiftCardInfo.readInto ( s, in );
		return s;
	}

	@Override
	public Object[] newArray ( int size )
	{
		return new GiftCardInfo[ size ];
	}
}
