/*
 * Models a node in a chain of string values linked to their parents, so a node can render its full
 * path and travel through a Parcel together with all its ancestors.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PathNode implements Parcelable
{

	public String value = null;
	public PathNode parent = null;
	public static final Parcelable.Creator <PathNode> CREATOR = new PathNodeCreator ();

	public static void readInto ( PathNode data, Parcel in )
	{
		data.readFromParcel ( in );
	}

	public PathNode ()
	{
		value = null;
		parent = null;
	}

	public PathNode ( String value, PathNode parent )
	{
		this.value = value;
		this.parent = parent;
	}

	public PathNode getParent ()
	{
		return parent;
	}

	// Joins the values from the root down to this node, separated by "$#$"
	public String getPath ()
	{
		// Only this node's own value is trimmed; for a root "shop" and a child "shoes ", the
		// result is "shop$#$shoes".
		String path = value == null ? "" : value.trim ();
		PathNode p = this.parent;
		while ( p != null )
		{
			String v = p.value;
			StringBuilder sb = new StringBuilder ();
			path = sb.append ( v ).append ( "$#$" ).append ( path ).toString ();
			p = p.parent;
		}
		return path;
	}

	@Override
	public String toString ()
	{
		return value;
	}

	@Override
	public int describeContents ()
	{
		return 0;
	}

	@Override
	public void writeToParcel ( Parcel dest, int flags )
	{
		dest.writeString ( this.value );
		// Writing the parent as a Parcelable recurses up the chain, so the whole ancestry is
		// stored and later rebuilt by readFromParcel.
		dest.writeParcelable ( this.parent, flags );
	}

	public final void readFromParcel ( Parcel source )
	{
		this.value = source.readString ();
		this.parent = source.readParcelable ( PathNode.class.getClassLoader () );
	}

}
