/*
 * Holds a text, a key and a color index, and copies them to and from an Android Parcel in that
 * order. LabelCreator2 rebuilds one from a default instance through readFrom.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Label2 implements Parcelable {
  public String text = "";
  public String key = "";
  public int colorIndex = 0;
  public static final Parcelable.Creator<Label2> CREATOR = new LabelCreator2();

  public Label2() {
    this.text = "";
    this.key = "";
    this.colorIndex = 0;
  }

  /**
   * The arguments come in the order key, text, but the parcel stores text before key. Keep that in
   * mind when matching fields.
   */
  public Label2(String key, String text, int colorIndex) {
    this.text = text;
    this.key = key;
    this.colorIndex = colorIndex;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(text);
    dest.writeString(key);
    dest.writeInt(colorIndex);
  }

  public final void readFromParcel(Parcel in) {
    text = in.readString();
    key = in.readString();
    colorIndex = in.readInt();
  }

  public static void readFrom(Label2 l, Parcel in) {
    l.readFromParcel(in);
  }
}
