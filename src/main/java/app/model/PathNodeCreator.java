/*
 * Rebuilds PathNode objects from a Parcel, creating an empty node and letting PathNode.readInto
 * read its value and parent chain.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PathNodeCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel ( Parcel in )
	{
		PathNode i = new PathNode ();
		PathNode.readInto ( i, in );
		return i;
	}

	@Override
	public Object[] newArray ( int size )
	{
		return new PathNode[ size ];
	}
}
