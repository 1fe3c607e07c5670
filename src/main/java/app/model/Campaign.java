/*
 * Holds one campaign record and copies it to and from an Android Parcel, with CampaignCreator as
 * its CREATOR. writeToParcel and readFromParcel move the same fields in the same order. Equality
 * and hashing use id only, not campaignId. A few accessors turn blank URLs into empty strings as
 * they read them. matchesTargets looks up caller ids in the comma-separated targetIds.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Logger;

public class Campaign implements Parcelable {
  public String tag = Campaign.class.getSimpleName();
  public int id = -1;
  public String title = null;
  public String subtitle = null;
  public String name = null;
  public String url = null;
  public String imageUrl = null;
  public String extraUrl = null;
  public String text = null;
  public String description = null;
  public int startHour = 0;
  public int endHour = 0;
  public int priority = 0;
  public int weight = 0;
  public String startDate = null;
  public String endDate = null;
  /**
   * The default of -1 sets maxShows apart from the counters, which start at 0.
   */
  public int maxShows = -1;
  public String targetIds = null;
  public int campaignId = -1;
  public int clicks = 0;
  public int shows = 0;
  public String locale = "";
  public int extraFlag = 0;
  public int displayFlag = 0;
  /**
   * activeFlag is the only flag that starts at 1. The constructor sets it to 1 again.
   */
  public int activeFlag = 1;
  public int optionFlag = 0;
  public int statusFlag = 0;
  public int distance = 0;
  public String image = "";
  public int actionStatus = 0;
  public int campaignType = 0;
  public String categoryIds = "";
  public int fbLikes = 0;
  public String fbPostId = "";
  public int fbShares = 0;
  public int hiddenFlag = 0;
  public int isLiked = 0;
  public int isStoreFollow = 0;
  public int readFlag = 0;
  public int readStatus = 0;
  public int saveStatus = 0;
  public String sendDate = "";
  public String senderName = "";
  public int shareEnabled = 0;
  public int shareFlag = 0;
  public int storeId = 0;
  public int suggestionFlag = 0;
  public int twShares = 0;
  public static final Parcelable.Creator<Campaign> CREATOR = new CampaignCreator();

  /**
   * The constructor resets only the fields up to statusFlag. The fields declared after it keep
   * their initializer values.
   */
  public Campaign() {
    id = -1;
    title = null;
    subtitle = null;
    name = null;
    url = null;
    imageUrl = null;
    extraUrl = null;
    text = null;
    description = null;
    startHour = 0;
    endHour = 0;
    priority = 0;
    weight = 0;
    startDate = null;
    endDate = null;
    maxShows = -1;
    targetIds = null;
    campaignId = -1;
    clicks = 0;
    shows = 0;
    locale = "";
    extraFlag = 0;
    displayFlag = 0;
    activeFlag = 1;
    optionFlag = 0;
    statusFlag = 0;
  }

  @Override
  public boolean equals(Object obj) {
    boolean result = false;

    try {
      // Two campaigns are equal when both are Campaign instances with the same id. campaignId and
      // all other fields are ignored.
      result = ((obj instanceof Campaign) && id == ((Campaign) obj).id);
    } catch (Exception e) {
      /* ignore */
    }

    return result;
  }

  @Override
  public int hashCode() {
    return id;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeString(title);
    dest.writeString(subtitle);
    dest.writeString(name);
    dest.writeString(url);
    dest.writeString(imageUrl);
    dest.writeString(extraUrl);
    dest.writeString(text);
    dest.writeString(description);
    dest.writeInt(startHour);
    dest.writeInt(endHour);
    dest.writeInt(priority);
    dest.writeInt(weight);
    dest.writeString(startDate);
    dest.writeString(endDate);
    dest.writeInt(maxShows);
    dest.writeString(targetIds);
    dest.writeInt(campaignId);
    dest.writeInt(clicks);
    dest.writeInt(shows);
    dest.writeString(locale);
    dest.writeInt(extraFlag);
    dest.writeInt(displayFlag);
    dest.writeInt(activeFlag);
    dest.writeInt(optionFlag);
    dest.writeInt(statusFlag);
    dest.writeInt(distance);
    dest.writeString(image);
    dest.writeInt(actionStatus);
    dest.writeInt(campaignType);
    dest.writeString(categoryIds);
    dest.writeInt(fbLikes);
    dest.writeString(fbPostId);
    dest.writeInt(fbShares);
    dest.writeInt(hiddenFlag);
    dest.writeInt(isLiked);
    dest.writeInt(isStoreFollow);
    dest.writeInt(readFlag);
    dest.writeInt(readStatus);
    dest.writeInt(saveStatus);
    dest.writeString(sendDate);
    dest.writeString(senderName);
    dest.writeInt(shareEnabled);
    dest.writeInt(shareFlag);
    dest.writeInt(storeId);
    dest.writeInt(suggestionFlag);
    dest.writeInt(twShares);
  }

  public final void readFromParcel(Parcel in) {
    // Fields are read back in exactly the order writeToParcel wrote them. Any drift would shift
    // every later value into the wrong field.
    id = in.readInt();
    title = in.readString();
    subtitle = in.readString();
    name = in.readString();
    url = in.readString();
    imageUrl = in.readString();
    extraUrl = in.readString();
    text = in.readString();
    description = in.readString();
    startHour = in.readInt();
    endHour = in.readInt();
    priority = in.readInt();
    weight = in.readInt();
    startDate = in.readString();
    endDate = in.readString();
    maxShows = in.readInt();
    targetIds = in.readString();
    campaignId = in.readInt();
    clicks = in.readInt();
    shows = in.readInt();
    locale = in.readString();
    extraFlag = in.readInt();
    displayFlag = in.readInt();
    activeFlag = in.readInt();
    optionFlag = in.readInt();
    statusFlag = in.readInt();
    distance = in.readInt();
    image = in.readString();
    actionStatus = in.readInt();
    campaignType = in.readInt();
    categoryIds = in.readString();
    fbLikes = in.readInt();
    fbPostId = in.readString();
    fbShares = in.readInt();
    hiddenFlag = in.readInt();
    isLiked = in.readInt();
    isStoreFollow = in.readInt();
    readFlag = in.readInt();
    readStatus = in.readInt();
    saveStatus = in.readInt();
    sendDate = in.readString();
    senderName = in.readString();
    shareEnabled = in.readInt();
    shareFlag = in.readInt();
    storeId = in.readInt();
    suggestionFlag = in.readInt();
    twShares = in.readInt();
  }

  public static void readFrom(Campaign c, Parcel in) {
    c.readFromParcel(in);
  }

  public int getCampaignId() {
    return campaignId;
  }

  public String getName() {
    return name;
  }

  public String getTitle() {
    return title;
  }

  public void setImageUrl(String val) {
    imageUrl = val;
  }

  public String getImageUrlOrEmpty() {
    // Null or whitespace-only text is replaced by "" and stored. For example, "  " becomes "" both
    // in the field and in the result.
    if (imageUrl == null || imageUrl.trim().length() <= 0)
      imageUrl = "";

    return imageUrl;
  }

  public String getUrlOrEmpty() {
    // This works the same way as getImageUrlOrEmpty but for url. A blank value is stored back as
    // "".
    if (url == null || url.trim().length() <= 0)
      url = "";

    return url;
  }

  public void setName(String val) {
    name = val;
  }

  public int getMaxShows() {
    return maxShows;
  }

  public int getPriority() {
    return priority;
  }

  public String getText() {
    return text;
  }

  public int getDisplayFlag() {
    return displayFlag;
  }

  public int getShows() {
    return shows;
  }

  public int getClicks() {
    return clicks;
  }

  public int getEndHour() {
    return endHour;
  }

  public String getLocale() {
    return locale;
  }

  public int getStartHour() {
    return startHour;
  }

  public String getEndDate() {
    return endDate;
  }

  public String getTargetIds() {
    return targetIds;
  }

  /* checks whether any of the given ids is listed in the comma-separated targetIds */
  public boolean matchesTargets(String[] targets) {
    boolean result = false;

    // Returns false at once when targetIds is null or empty, even if targets holds ids.
    if (targetIds == null || targetIds.length() <= 0)
      return result;

    for (String target : targets) {
      if (result)
        break;

      try {
        String[] ids = targetIds.split(",");

        for (String value : ids) {
          try {
            // Both values are trimmed and parsed as integers. For example, targetIds "5, 9" with
            // target " 9" compares 5, then 9, and returns true.
            if (Integer.parseInt(value.trim()) == Integer
                .parseInt(target.trim())) {
              result = true;
              break;
            }
          } catch (Exception nfe) {
            // The "1" and "2" prefixes show which catch logged the message. A value that is not a
            // number ends the scan of the ids for the current target.
            Logger.logToMainFile(tag, "Campaign Text : 1 = " + nfe.getMessage());
            break;
          }
        }
      } catch (Exception e) {
        Logger.logToMainFile(tag, "Campaign Text : 2 = " + e.getMessage());
        break;
      }
    }

    return result;
  }

  public int getCampaignType() {
    return campaignType;
  }

  public String getCategoryIds() {
    return categoryIds;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public int getFbLikes() {
    return fbLikes;
  }

  public String getFbPostId() {
    return fbPostId;
  }

  public int getFbShares() {
    return fbShares;
  }

  public int getTwShares() {
    return twShares;
  }

  public int getIsLiked() {
    return isLiked;
  }

  public int getIsStoreFollow() {
    return isStoreFollow;
  }

  /**
   * This reads the same imageUrl field as getImageUrlOrEmpty, but it returns null or blank values
   * as they are.
   */
  public String getRawUrl() {
    return imageUrl;
  }

  /**
   * This writes imageUrl, the same field that setImageUrl writes.
   */
  public void setRawUrl(String rawUrl) {
    this.imageUrl = rawUrl;
  }

  public int getSaveStatus() {
    return saveStatus;
  }

  public String getSendDate() {
    return sendDate;
  }

  public int getStoreId() {
    return storeId;
  }

  public String getUrl() {
    return url;
  }

}
