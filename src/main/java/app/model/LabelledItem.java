/*
 * Parcelable record of an integer code and two strings, written and read in the order code, label,
 * note, with identity based on code alone.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelledItem implements Parcelable {

    private final String tag = LabelledItem.class.getSimpleName();

    public int code = -1;
    public String label = null;
    public String note = null;

    public LabelledItem() {
        this.code = -1;
        this.label = null;
        this.note = null;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(code);
		dest.writeString(label);
		dest.writeString(note);
	}

	public static void readFromParcel(LabelledItem obj, Parcel source) {
    	obj.readFromParcel(source);
	}

	public final void readFromParcel(Parcel source) {
        code = source.readInt();
        label = source.readString();
        note = source.readString();
	}

	public static final Creator<LabelledItem> CREATOR = new LabelledItemCreator();

	/**
	 * Two items are equal when their codes match. A null or non-LabelledItem argument makes the
	 * cast or field access throw, which is caught and yields false.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		try {
			LabelledItem p2 = (LabelledItem)obj;
			result = (code == p2.code);
		} catch (Exception ex) {
			result = false;
		}
		return result;
	}

    /**
     * Returns code directly, so equal items always share a hash.
     */
    @Override
    public int hashCode() {
        return code;
    }

}
