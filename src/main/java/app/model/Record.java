/*
 * Flat record identified by an integer id. Equality and hashing use only that id, so two records
 * with the same id count as equal whatever their other fields hold. writeToParcel and
 * readFromParcel cover every field in one fixed order, with booleans sent as 1 or 0 ints.
 * RecordCreator rebuilds a record by constructing an empty one and calling readInto.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Record implements Parcelable {

    public static final Creator<Record> CREATOR = new RecordCreator();

    /**
     * -1 marks a record with no id. All such records equal one another, since equals compares ids
     * alone.
     */
    public int id = -1;
    public String name = null;
    public String label = null;
    public String description = null;
    public String summary = null;
    public String note = null;
    public boolean flagged = false;
    public int priority = 0;
    public int count = 0;
    public int rank = 0;
    /**
     * Fields from here on start as empty strings, false or zero, and neither constructor resets
     * them.
     */
    public String caption = "";
    public String content = "";
    public String country = "";
    public String countryName = "";
    public String detailsE = "";
    public String detailsF = "";
    public boolean detailsG = false;
    public int detailsI = 0;
    public boolean enabled = false;
    public String escapedText = "";
    public String escapedValue = "";
    public String escapedValueD = "";
    public String extra = "";
    public String format = "";
    public String header = "";
    public String imageText = "";
    public int offset = 0;
    public String parseId = "";
    public int retry = 0;
    public int sequence = 0;
    public String size = "";
    public int status = 0;
    public boolean stock = false;
    public String text = "";
    public int total = 0;
    public int type = 0;

    @Override
    public int hashCode() {
        // The hash is the id itself, which matches equals, so records used as HashMap or HashSet
        // keys are grouped by id.
        return this.id;
    }


    @Override
    public boolean equals(Object o) {
        boolean result = false;

        // A non-Record argument throws ClassCastException, and null throws NullPointerException on
        // other.id. Both are caught and leave result false.
        try {
            Record other = (Record) o;
            if (this.id == other.id)
                result = true;
        } catch (Exception ex) {
        }

        return result;
    }


    public Record() {
        Record.class.getSimpleName();
        this.id = -1;
        this.name = null;
        this.label = null;
        this.description = null;
        this.summary = null;
        this.note = null;
        this.flagged = false;
        this.priority = 0;
        this.count = 0;
        this.rank = 0;
    }


    /**
     * Resets the same defaults as the no-argument constructor, then sets id and name.
     */
    public Record(int i, String str) {
        Record.class.getSimpleName();
        this.id = -1;
        this.name = null;
        this.label = null;
        this.description = null;
        this.summary = null;
        this.note = null;
        this.flagged = false;
        this.priority = 0;
        this.count = 0;
        this.rank = 0;
        this.id = i;
        this.name = str;
    }

    public static void readInto(Record target, Parcel parcel) {
        target.readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getSummary() {
        return this.summary;
    }


    /**
     * getNote, getLabel and getName replace a null field with "" on first call, so they never
     * return null. getSummary returns the raw value, which may be null.
     */
    public String getNote() {
        if (this.note == null) {
            this.note = "";
        }
        return this.note;
    }


    public String getLabel() {
        if (this.label == null) {
            this.label = "";
        }
        return this.label;
    }


    public String getName() {
        if (this.name == null) {
            this.name = "";
        }
        return this.name;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The wire order is fixed. Any field added, removed or moved here must be changed
        // identically in readFromParcel, or every later field is read from the wrong slot.
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.label);
        parcel.writeString(this.description);
        parcel.writeString(this.summary);
        parcel.writeString(this.note);
        // Booleans are encoded as 1 for true and 0 for false.
        parcel.writeInt(this.flagged ? 1 : 0);
        parcel.writeInt(this.priority);
        parcel.writeInt(this.count);
        parcel.writeInt(this.rank);
        parcel.writeString(caption);
        parcel.writeString(content);
        parcel.writeString(country);
        parcel.writeString(countryName);
        parcel.writeString(detailsE);
        parcel.writeString(detailsF);
        parcel.writeInt(detailsG ? 1 : 0);
        parcel.writeInt(detailsI);
        parcel.writeInt(enabled ? 1 : 0);
        parcel.writeString(escapedText);
        parcel.writeString(escapedValue);
        parcel.writeString(escapedValueD);
        parcel.writeString(extra);
        parcel.writeString(format);
        parcel.writeString(header);
        parcel.writeString(imageText);
        parcel.writeInt(offset);
        parcel.writeString(parseId);
        parcel.writeInt(retry);
        parcel.writeInt(sequence);
        parcel.writeString(size);
        parcel.writeInt(status);
        parcel.writeInt(stock ? 1 : 0);
        parcel.writeString(text);
        parcel.writeInt(total);
        parcel.writeInt(type);
    }


    public final void readFromParcel(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.label = parcel.readString();
        this.description = parcel.readString();
        this.summary = parcel.readString();
        this.note = parcel.readString();
        // Only exactly 1 decodes as true; any other int, such as 2, gives false.
        this.flagged = parcel.readInt() == 1;
        this.priority = parcel.readInt();
        this.count = parcel.readInt();
        this.rank = parcel.readInt();
        caption = parcel.readString();
        content = parcel.readString();
        country = parcel.readString();
        countryName = parcel.readString();
        detailsE = parcel.readString();
        detailsF = parcel.readString();
        detailsG = parcel.readInt() == 1;
        detailsI = parcel.readInt();
        enabled = parcel.readInt() == 1;
        escapedText = parcel.readString();
        escapedValue = parcel.readString();
        escapedValueD = parcel.readString();
        extra = parcel.readString();
        format = parcel.readString();
        header = parcel.readString();
        imageText = parcel.readString();
        offset = parcel.readInt();
        parseId = parcel.readString();
        retry = parcel.readInt();
        sequence = parcel.readInt();
        size = parcel.readString();
        status = parcel.readInt();
        stock = parcel.readInt() == 1;
        text = parcel.readString();
        total = parcel.readInt();
        type = parcel.readInt();
    }


    public int getId() {
        return id;
    }

}
