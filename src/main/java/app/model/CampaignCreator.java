/*
 * Rebuilds a Campaign from a Parcel by creating a default instance and filling it through
 * Campaign.readFrom. newArray returns a Campaign array of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CampaignCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    Campaign campaign = new Campaign();
    Campaign.readFrom(campaign, in);
    return campaign;
  }

  @Override
  public Object[] newArray(int size) {
    return new Campaign[size];
  }
}
