/*
 * Carries a version number and a list of Record objects across a Parcel, with an ItemCreator as
 * its CREATOR. readFromParcel reads the version, a count and that many records, in the order
 * writeToParcel writes them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ItemList implements Parcelable
{

	public long version = 0;
	public ArrayList<Record> items = null;
	public static final Parcelable.Creator <ItemList> CREATOR = new ItemCreator ();

	public ItemList ()
	{
		version = 0;
		items = new ArrayList<> ();
	}

	public static void readInto ( ItemList data, Parcel in )
	{
		data.readFromParcel ( in );
	}

	@Override
	public void writeToParcel ( Parcel dest, int flags )
	{
		dest.writeLong ( this.version );
		int iCount = this.items.size ();
		dest.writeInt ( iCount );
		for ( int i = 0 ; i < iCount ; i++ )
		{
			dest.writeParcelable ( this.items.get ( i ), flags );
		}
	}

	/**
	 * Appends to items, so it expects the empty list the constructor makes.
	 */
	public final void readFromParcel ( Parcel source )
	{
		this.version = source.readLong ();
		int iCount = source.readInt ();
		for ( int i = 0 ; i < iCount ; i++ )
		{
			Record o = source.readParcelable ( ItemList.class.getClassLoader () );
			this.items.add ( o );
		}
	}

	@Override
	public int describeContents ()
	{
		return 0;
	}

	/**
	 * Records with an id of zero or less always give -1, even if present in the list.
	 */
	public int indexOf ( Record r )
	{
		if ( r.id > 0 )
		{
			return this.items.indexOf ( r );
		}
		return -1;
	}

}
