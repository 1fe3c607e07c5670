/*
 * Carries a name, a timestamp and a list of Contact objects across a Parcel. ItemGroupCreator
 * constructs an empty group and fills it through readInto, and readFromParcel reads the fields in
 * the order writeToParcel writes them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ItemGroup implements Parcelable
{

	public String name = "";
	public long timestamp = 0;
	public ArrayList<Contact> items = null;
	public static final Parcelable.Creator <ItemGroup> CREATOR = new ItemGroupCreator ();

	public ItemGroup ()
	{
		this.name = "";
		this.timestamp = 0;
		this.items = new ArrayList<> ();
	}

	public static void readInto ( ItemGroup data, Parcel in )
	{
		data.readFromParcel ( in );
	}

	@Override
	public void writeToParcel ( Parcel dest, int flags )
	{
		dest.writeString ( this.name );
		dest.writeLong ( this.timestamp );
		int iCount = this.items.size ();
		dest.writeInt ( iCount );
		for ( int i = 0 ; i < iCount ; i++ )
		{
			dest.writeParcelable ( this.items.get ( i ), flags );
		}
	}

	/**
	 * Appends to items instead of replacing it, so it expects the empty list the constructor
	 * makes.
	 */
	public final void readFromParcel ( Parcel source )
	{
		this.name = source.readString ();
		this.timestamp = source.readLong ();
		int iCount = source.readInt ();
		for ( int i = 0 ; i < iCount ; i++ )
		{
			Contact o = source.readParcelable ( ItemGroup.class.getClassLoader () );
			this.items.add ( o );
		}
	}

	@Override
	public int describeContents ()
	{
		return 0;
	}

	/**
	 * Contacts whose id is zero or less give -1 without searching.
	 */
	public int indexOf ( Contact r )
	{
		if ( r.id > 0 )
		{
			return this.items.indexOf ( r );
		}
		return -1;
	}


	public void setName(String name) {
		this.name = name;
	}

}
