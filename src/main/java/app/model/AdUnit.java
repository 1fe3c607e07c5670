/*
 * Holds one record with many fields, including seven Label2 sub-objects, and copies it to and from
 * an Android Parcel. HeaderCreator is its CREATOR. writeToParcel and readFromParcel move every
 * field in one fixed order of ints, strings and parcelables. equals and hashCode both depend on id
 * alone, so lists such as AdGroupList find units by id. matchesTargets checks the comma-separated
 * targetIds string against the ids a caller passes in.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Logger;

public class AdUnit implements Parcelable {
  /**
   * This is the class's simple name, and it is used as the tag in log calls from matchesTargets.
   */
  public String tag = AdUnit.class.getSimpleName();
  public int type = -1;
  public String title = null;
  /**
   * The default of -1 makes AdGroupList.indexOfAdUnit return -1 for a unit that was never filled
   * in.
   */
  public int id = -1;
  public String name = null;
  public String url = null;
  public String imageUrl = null;
  public String targetIds = null;
  public String text = null;
  public String description = null;
  public int position = -1;
  public String startDate = null;
  public String endDate = null;
  public String extra = null;
  public int version = 1;
  public int status = -1;
  public Label2 headerLabel = null;
  public Label2 bodyLabel = null;
  public Label2 footerLabel = null;
  public Label2 leftLabel = null;
  public Label2 rightLabel = null;
  public Label2 topLabel = null;
  public Label2 bottomLabel = null;
  public int count = 0;
  public String details = "";
  public String headerE = "";
  public String headerF = "";
  public String headerG = "";
  public String headerH = "";
  public String imageLink = "";
  public String imageTitle = "";
  public int index = 0;
  public String label = "";
  public int limit = 0;
  public String locale = "";
  public String note = "";
  public int number = 0;
  public String owner = "";
  public int priority = 0;
  public String result = "";
  public String size = "";
  public int slot = 0;
  public String subtitle = "";
  public String value = "";
  public int syncState = 0;

  public static final Parcelable.Creator<AdUnit> CREATOR = new HeaderCreator();

  /**
   * Each label field gets its own new Label2, so the labels are non-null until readFromParcel
   * replaces them.
   */
  public AdUnit() {
    type = -1;
    title = null;
    id = -1;
    name = null;
    url = null;
    imageUrl = null;
    targetIds = null;
    text = null;
    description = null;
    position = -1;
    startDate = null;
    endDate = null;
    extra = null;
    version = 1;
    status = -1;
    headerLabel = new Label2();
    bodyLabel = new Label2();
    footerLabel = new Label2();
    leftLabel = new Label2();
    rightLabel = new Label2();
    topLabel = new Label2();
    bottomLabel = new Label2();
  }

  @Override
  public boolean equals(Object obj) {
    boolean result = false;

    try {
      // Two units are equal when both are AdUnit instances with the same id, whatever their other
      // fields hold.
      result = ((obj instanceof AdUnit) && id == ((AdUnit) obj).id);
    } catch (Exception e) {
      /* ignore */
    }

    return result;
  }

  @Override
  public int hashCode() {
    // Returning id keeps hashCode in step with equals: units with equal ids always give equal hash
    // codes.
    return id;
  }

  public String getDescription() {
    // A null description is replaced with an empty string and stored, so later calls and parcel
    // writes see "" as well.
    if (description == null)
      description = "";

    return description;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(type);
    dest.writeString(title);
    dest.writeInt(id);
    dest.writeString(name);
    dest.writeString(url);
    dest.writeString(imageUrl);
    dest.writeString(targetIds);
    dest.writeString(text);
    dest.writeString(description);
    dest.writeInt(position);
    dest.writeString(startDate);
    dest.writeString(endDate);
    dest.writeString(extra);
    dest.writeInt(version);
    dest.writeInt(status);

    // writeParcelable stores the label's class name before its data, and readParcelable needs that
    // name to find the matching CREATOR.
    dest.writeParcelable(headerLabel, flags);
    dest.writeParcelable(bodyLabel, flags);
    dest.writeParcelable(footerLabel, flags);
    dest.writeParcelable(leftLabel, flags);
    dest.writeParcelable(rightLabel, flags);
    dest.writeParcelable(topLabel, flags);
    dest.writeParcelable(bottomLabel, flags);
    dest.writeInt(count);
    dest.writeString(details);
    dest.writeString(headerE);
    dest.writeString(headerF);
    dest.writeString(headerG);
    dest.writeString(headerH);
    dest.writeString(imageLink);
    dest.writeString(imageTitle);
    dest.writeInt(index);
    dest.writeString(label);
    dest.writeInt(limit);
    dest.writeString(locale);
    dest.writeString(note);
    dest.writeInt(number);
    dest.writeString(owner);
    dest.writeInt(priority);
    dest.writeString(result);
    dest.writeString(size);
    dest.writeInt(slot);
    dest.writeString(subtitle);
    dest.writeString(value);
    dest.writeInt(syncState);
  }

  public final void readFromParcel(Parcel in) {
    type = in.readInt();
    title = in.readString();
    id = in.readInt();
    name = in.readString();
    url = in.readString();
    imageUrl = in.readString();
    targetIds = in.readString();
    text = in.readString();
    description = in.readString();
    position = in.readInt();
    startDate = in.readString();
    endDate = in.readString();
    extra = in.readString();
    version = in.readInt();
    status = in.readInt();

    // readParcelable uses the given class loader to resolve the stored class name. A label that
    // was written as null comes back as null.
    headerLabel = in.readParcelable(ItemList2.class.getClassLoader());
    bodyLabel = in.readParcelable(ItemList2.class.getClassLoader());
    footerLabel = in.readParcelable(ItemList2.class.getClassLoader());
    leftLabel = in.readParcelable(ItemList2.class.getClassLoader());
    rightLabel = in.readParcelable(ItemList2.class.getClassLoader());
    topLabel = in.readParcelable(ItemList2.class.getClassLoader());
    bottomLabel = in.readParcelable(ItemList2.class.getClassLoader());
    count = in.readInt();
    details = in.readString();
    headerE = in.readString();
    headerF = in.readString();
    headerG = in.readString();
    headerH = in.readString();
    imageLink = in.readString();
    imageTitle = in.readString();
    index = in.readInt();
    label = in.readString();
    limit = in.readInt();
    locale = in.readString();
    note = in.readString();
    number = in.readInt();
    owner = in.readString();
    priority = in.readInt();
    result = in.readString();
    size = in.readString();
    slot = in.readInt();
    subtitle = in.readString();
    value = in.readString();
    syncState = in.readInt();
  }

  /* checks whether any of the given ids is listed in the comma-separated targetIds */
  public boolean matchesTargets(String[] targets) {
    boolean result = false;

    // A null or empty targetIds returns false at once, whatever the targets are.
    if (targetIds == null || targetIds.length() <= 0)
      return result;

    // The loop stops after the first target that matches. An empty targets array leaves the result
    // false.
    for (String target : targets) {
      if (result)
        break;

      try {
        String[] ids = targetIds.split(",");

        for (String value : ids) {
          try {
            // Each side is trimmed and compared as an integer. For example, targetIds "3, 7,12"
            // with target "7" compares 3, then 7, and returns true.
            if (Integer.parseInt(value.trim()) == Integer
                .parseInt(target.trim())) {
              result = true;
              break;
            }
          } catch (Exception nfe) {
            // A value that is not a number ends the scan of the ids for this target, and the outer
            // loop goes on to the next target. With "3,a,7" and target "7", the scan stops at "a"
            // before it reaches 7.
            Logger.logToMainFile(tag, nfe.getMessage());
            break;
          }
        }
      } catch (Exception e) {
        Logger.logToMainFile(tag, e.getMessage());
        break;
      }
    }

    return result;
  }

  public static void readFrom(AdUnit c, Parcel in) {
    c.readFromParcel(in);
  }
}
