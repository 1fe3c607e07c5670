/*
 * Rebuilds Contact objects from a Parcel: it makes an empty Contact and lets Contact.readInto fill
 * it.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemCreator2 implements Parcelable.Creator
{
	@Override
	public Object createFromParcel ( Parcel in )
	{
		Contact r = new Contact ();
		Contact.readInto ( r, in );
		return r;
	}

	@Override
	public Object[] newArray ( int size )
	{
		return new Contact[ size ];
	}
}
