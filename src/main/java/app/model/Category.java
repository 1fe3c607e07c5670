package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class Category implements Parcelable {
    public String body = "";
    public int categoryId = 0;
    public String code = "";
    public int count = 0;
    public String description = "";
    public boolean enabled = false;
    public int id = 0;
    public String imageUrl = "";
    public int isFollowing = 0;
    public int isMandatory = 0;
    public int isStoreAssociated = 0;
    public int limit = 0;
    public String name = "";
    public String nameLang2 = "";
    public String nameLang3 = "";
    public String nameLang4 = "";
    public String nameLang5 = "";
    public String nameLang6 = "";
    public String note = "";
    public int position = 0;
    public boolean primaryChecked = false;
    public boolean secondaryChecked = false;
    public boolean selected = false;
    public boolean selectedForCampaign = false;
    public boolean selectedForStore = false;
    public boolean selectedStore = false;
    public String subheader = "";
    public String subtitle = "";
    public String text = "";
    public String thumbnailUrl = "";
    public String title = "";
    public String titleDe = "";
    public String titleEn = "";
    public String titleEs = "";
    public String titleNb = "";
    public String titleNl = "";
    public String titleSv = "";
    public int total = 0;
    public boolean visible = false;

    /**
     * Rebuilds a Category from a parcel through fillFromParcel; newArray allocates Category arrays.
     */
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel value){
            Category x=new Category();
            Category.fillFromParcel(x, value);
            return x;
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public Category() {
    }

    public int getIsFollowing() {
        return isFollowing;
    }

    public int getIsMandatory() {
        return isMandatory;
    }

    public int getIsStoreAssociated() {
        return isStoreAssociated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
        dest.writeInt(categoryId);
        dest.writeString(code);
        dest.writeInt(count);
        dest.writeString(description);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(id);
        dest.writeString(imageUrl);
        dest.writeInt(isFollowing);
        dest.writeInt(isMandatory);
        dest.writeInt(isStoreAssociated);
        dest.writeInt(limit);
        dest.writeString(name);
        dest.writeString(nameLang2);
        dest.writeString(nameLang3);
        dest.writeString(nameLang4);
        dest.writeString(nameLang5);
        dest.writeString(nameLang6);
        dest.writeString(note);
        dest.writeInt(position);
        dest.writeInt(primaryChecked ? 1 : 0);
        dest.writeInt(secondaryChecked ? 1 : 0);
        dest.writeInt(selected ? 1 : 0);
        dest.writeInt(selectedForCampaign ? 1 : 0);
        dest.writeInt(selectedForStore ? 1 : 0);
        dest.writeInt(selectedStore ? 1 : 0);
        dest.writeString(subheader);
        dest.writeString(subtitle);
        dest.writeString(text);
        dest.writeString(thumbnailUrl);
        dest.writeString(title);
        dest.writeString(titleDe);
        dest.writeString(titleEn);
        dest.writeString(titleEs);
        dest.writeString(titleNb);
        dest.writeString(titleNl);
        dest.writeString(titleSv);
        dest.writeInt(total);
        dest.writeInt(visible ? 1 : 0);
    }

    public final void readFromParcel(Parcel in) {
        body = in.readString();
        categoryId = in.readInt();
        code = in.readString();
        count = in.readInt();
        description = in.readString();
        enabled = in.readInt() == 1;
        id = in.readInt();
        imageUrl = in.readString();
        isFollowing = in.readInt();
        isMandatory = in.readInt();
        isStoreAssociated = in.readInt();
        limit = in.readInt();
        name = in.readString();
        nameLang2 = in.readString();
        nameLang3 = in.readString();
        nameLang4 = in.readString();
        nameLang5 = in.readString();
        nameLang6 = in.readString();
        note = in.readString();
        position = in.readInt();
        primaryChecked = in.readInt() == 1;
        secondaryChecked = in.readInt() == 1;
        selected = in.readInt() == 1;
        selectedForCampaign = in.readInt() == 1;
        selectedForStore = in.readInt() == 1;
        selectedStore = in.readInt() == 1;
        subheader = in.readString();
        subtitle = in.readString();
        text = in.readString();
        thumbnailUrl = in.readString();
        title = in.readString();
        titleDe = in.readString();
        titleEn = in.readString();
        titleEs = in.readString();
        titleNb = in.readString();
        titleNl = in.readString();
        titleSv = in.readString();
        total = in.readInt();
        visible = in.readInt() == 1;
    }

    public static void fillFromParcel(Category v, Parcel in) {
        v.readFromParcel(in);
    }
}
