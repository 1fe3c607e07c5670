/*
 * Holds a title and a list of GroupInfo members for transport through an Android Parcel, with
 * GroupCreator2 as its CREATOR. writeToParcel writes the title, the member count, then each
 * member. readFromParcel reads them back in that order and appends each member to the list.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Group2 implements Parcelable {
  public String groupTitle = "";
  public ArrayList<GroupInfo> members = null;
  public static final Parcelable.Creator<Group2> CREATOR = new GroupCreator2();

  public Group2() {
    groupTitle = "";
    members = new ArrayList<GroupInfo>();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(groupTitle);

    int size = members.size();
    dest.writeInt(size);

    for (int i = 0; i < size; i++)
      dest.writeParcelable(members.get(i), flags);
  }

  public final void readFromParcel(Parcel in) {
    groupTitle = in.readString();

    int size = in.readInt();

    // The loop runs as many times as the count written before the members. The list is only
    // appended to, so it should start empty, as it does through GroupCreator2.
    for (int i = 0; i < size; i++) {
      GroupInfo member = in.readParcelable(Group2.class.getClassLoader());
      members.add(member);
    }
  }

  public int indexOfMember(GroupInfo member) {
    // A member whose id is 0 or below returns -1 without a search. Other members are found through
    // GroupInfo's own equals.
    if (member.id > 0)
      return members.indexOf(member);

    return -1;
  }

  public static void readFrom(Group2 g, Parcel in) {
    g.readFromParcel(in);
  }
}
