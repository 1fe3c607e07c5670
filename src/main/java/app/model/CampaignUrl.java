/*
 * Holds one campaign URL record that Gson fills from the JSON keys named in the SerializedName
 * annotations, and that Android passes between components through a Parcel, with UrlInfoCreator
 * rebuilding it via readInto.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CampaignUrl implements Parcelable
{
	public static final Parcelable.Creator <CampaignUrl> CREATOR = new UrlInfoCreator ();

	@SerializedName ( "DomainURL" )
	public String domainUrl = "";
	@SerializedName ( "CampaignID" )
	public String campaignId = "";
	@SerializedName ( "UniqueKey" )
	public String uniqueKey = "";
	@SerializedName ( "RawURL" )
	public String rawUrl = "";
	@SerializedName ( "CURLQString" )
	public String curlQuery = "";
	@SerializedName ( "isHash" )
	public boolean hashed = false;

	public static void readInto ( CampaignUrl u, Parcel in )
	{
		u.readFromParcel ( in );
	}

	/**
	 * Replaces a null rawUrl, which Gson or readFromParcel can leave behind, with an empty string,
	 * so callers never get null.
	 */
	public String getRawUrl ()
	{
		if ( rawUrl == null )
		{
			rawUrl = "";
		}
		return rawUrl;
	}

	@Override
	public int describeContents ()
	{
		return 0;
	}

	@Override
	public void writeToParcel ( Parcel dest, int flags )
	{
		dest.writeString ( domainUrl );
		dest.writeString ( campaignId );
		dest.writeString ( uniqueKey );
		dest.writeString ( rawUrl );
		dest.writeString ( curlQuery );
		// The flag travels as an int, 1 or 0, and readFromParcel must read the six values in this
		// same order.
		dest.writeInt ( this.hashed ? 1 : 0 );
	}

	public final void readFromParcel ( Parcel source )
	{
		domainUrl = source.readString ();
		campaignId = source.readString ();
		uniqueKey = source.readString ();
		rawUrl = source.readString ();
		curlQuery = source.readString ();
		this.hashed = source.readInt () == 1;
	}

}
