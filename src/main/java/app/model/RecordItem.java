/*
 * Parcelable record extending the LabelledItem layout with a key, three more integers and two more
 * strings. Equality and hashing depend only on code, so items that differ in every other field
 * still count as equal.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordItem implements Parcelable {

    private final String tag = RecordItem.class.getSimpleName();

    public int code = -1;
    public String label = null;
    public String note = null;
	public String key = null;
	public int priority = 0;
	public int count = 0;
	public int pageSize = 0;
	public String text = "";
	public String url = "";

    /**
     * Resets only six fields; pageSize, text and url keep their declaration defaults of 0, an
     * empty string and an empty string.
     */
    public RecordItem() {
        this.code = -1;
        this.label = null;
        this.note = null;
		this.key = null;
		this.priority = 0;
		this.count = 0;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The parcel layout is the int code, three strings, three ints, then two strings;
	 * readFromParcel must consume them in exactly this order, or every later field is misread.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(code);
		dest.writeString(label);
		dest.writeString(note);
		dest.writeString(key);
		dest.writeInt(priority);
		dest.writeInt(count);
		dest.writeInt(pageSize);
		dest.writeString(text);
		dest.writeString(url);
	}

	public static void readFromParcel(RecordItem obj, Parcel source) {
    	obj.readFromParcel(source);
	}

	public final void readFromParcel(Parcel source) {
        code = source.readInt();
        label = source.readString();
        note = source.readString();
		key = source.readString();
		priority = source.readInt();
		count = source.readInt();
		pageSize = source.readInt();
		text = source.readString();
		url = source.readString();
	}

	public static final Creator<RecordItem> CREATOR = new RecordItemCreator();

	/**
	 * A null or different-type argument throws in the cast or field read, and the catch turns that
	 * into false.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		try {
			RecordItem p2 = (RecordItem)obj;
			result = (code == p2.code);
		} catch (Exception ex) {
			result = false;
		}
		return result;
	}

    /**
     * The hash is taken from code alone, matching equals, so it is usable as soon as the item is built.
     */
    @Override
    public int hashCode() {
        return code;
    }

}
