/*
 * Rebuilds a Label2 from a Parcel by starting with a default label and filling it through
 * Label2.readFrom. newArray returns a Label2 array of the given size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LabelCreator2 implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    Label2 label = new Label2();
    Label2.readFrom(label, in);
    return label;
  }

  @Override
  public Object[] newArray(int size) {
    return new Label2[size];
  }
}
