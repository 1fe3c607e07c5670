/*
 * Rebuilds an ItemGroup from a Parcel by constructing it empty, so its list exists, then filling
 * it through ItemGroup.readInto.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemGroupCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel ( Parcel in )
	{
		ItemGroup r = new ItemGroup ();
		ItemGroup.readInto ( r, in );
		return r;
	}

	@Override
	public Object[] newArray ( int size )
	{
		return new ItemGroup[ size ];
	}
}
