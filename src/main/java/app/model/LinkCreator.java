/*
 * Rebuilds ContactResult objects from a Parcel by creating an empty ContactResult and filling it
 * through ContactResult.readInto.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LinkCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel ( Parcel in )
	{
		ContactResult c = new ContactResult ();
		ContactResult.readInto ( c, in );
		return c;
	}

	@Override
	public Object[] newArray ( int size )
	{
		return new ContactResult[ size ];
	}
}
