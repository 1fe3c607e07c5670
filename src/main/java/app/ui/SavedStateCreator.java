/*
 * A Parcelable creator that rebuilds TwoWayView.SavedState from a parcel, passing null as the
 * second argument, and allocates arrays of that type.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import selnevik.vms.customviews.TwoWayView;

public final class SavedStateCreator implements Parcelable.Creator
{
	public SavedStateCreator()
	{
	}
	
	@Override public Object createFromParcel(final Parcel parcel)
	{
		return new TwoWayView.SavedState(parcel, null);
	}
	
	@Override public Object[] newArray(final int size)
	{
		return new TwoWayView.SavedState[size];
	}
}
