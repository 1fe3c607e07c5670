/*
 * Holds a time span from startTime to endTime as longs, plus a label, a ratio, a count and other
 * descriptive fields, and a trailing group of identifier strings and ints. It moves all of them
 * through Android Parcels. The constructor and the private reset() set defaults, and writeToParcel
 * and readFromParcel share one field order. StatsCreator builds a default instance and fills it
 * through readInto. equals and hashCode look only at startTime and endTime.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Stats implements Parcelable {
    /**
     * reset() runs after the assignments above, so a fresh Stats ends with count 0 rather than -1,
     * weight -1 and every string empty.
     */
    public Stats() {
        Stats.class.getSimpleName();
        this.label = "";
        this.description = "";
        this.ratio = 0;
        this.startTime = 0;
        this.endTime = 0;
        this.unit = "";
        this.count = -1;
        this.format = "";
        this.depth = 0;
        this.prefix = "";
        this.suffix = "";
        this.weight = -1;
        reset();
    }


    /**
     * Two Stats are equal when both their start and end times match, whatever their labels or
     * counts. Objects that are not Stats, and null, give false.
     */
    public boolean equals(Object other) {
        try {
            if (other instanceof Stats) {
                return (this.startTime == ((Stats)other).startTime && this.endTime == ((Stats)other).endTime);
            }
        } catch(Exception ex) { }
        return false;
    }

    /**
     * Folds each long to an int by XOR of its high and low halves, then combines them as 31 times
     * start plus end. For example, startTime 1 and endTime 2 give 33.
     */
    @Override
    public int hashCode() {
        return 31 * (int)(this.startTime ^ (this.startTime >>> 32)) + (int)(this.endTime ^ (this.endTime >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match readFromParcel. scaleX through slot are neither written nor read, so
     * after a parcel round trip they hold their declared -1 or false defaults.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.label);
        out.writeString(this.description);
        out.writeDouble(this.ratio);
        out.writeLong(this.startTime);
        out.writeLong(this.endTime);
        out.writeString(this.unit);
        out.writeInt(this.count);
        out.writeString(this.format);
        out.writeInt(this.depth);
        out.writeString(this.prefix);
        out.writeString(this.suffix);
        out.writeInt(this.weight);
        out.writeString(beaconId);
        out.writeInt(extraJ);
        out.writeInt(extraK);
        out.writeString(extraN);
        out.writeInt(extraR);
        out.writeString(major);
        out.writeString(minor);
        out.writeString(uuid);
    }


    /**
     * Touches only the fields from label to weight; beaconId through uuid keep their initializers.
     */
    private void reset() {
        this.label = "";
        this.description = "";
        this.ratio = 0;
        this.startTime = 0;
        this.endTime = 0;
        this.unit = "";
        this.count = 0;
        this.format = "";
        this.depth = 0;
        this.prefix = "";
        this.suffix = "";
        this.weight = -1;
    }


    /**
     * Reads in writeToParcel's order and overwrites every parcelled field. A string may come back
     * null if null was written.
     */
    public final void readFromParcel(Parcel in) {
        this.label = in.readString();
        this.description = in.readString();
        this.ratio = in.readDouble();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.unit = in.readString();
        this.count = in.readInt();
        this.format = in.readString();
        this.depth = in.readInt();
        this.prefix = in.readString();
        this.suffix = in.readString();
        this.weight = in.readInt();
        beaconId = in.readString();
        extraJ = in.readInt();
        extraK = in.readInt();
        extraN = in.readString();
        extraR = in.readInt();
        major = in.readString();
        minor = in.readString();
        uuid = in.readString();
    }


    public static void readInto(Stats to, Parcel in) {
        to.readFromParcel(in);
    }



    public static final Parcelable.Creator<Stats> CREATOR = new StatsCreator();

    public float  scaleX  = -1.0f;
    public float  scaleY  = -1.0f;
    public float  offsetX = -1.0f;
    public float  offsetY = -1.0f;
    public boolean enabled = false;
    public int     slot    = -1;
    public String label;
    public String description;
    public double ratio;
    public long   startTime;
    public long   endTime;
    public String unit;
    public int    count;
    public String format;
    public int    depth;
    public String prefix;
    public String suffix;
    public int    weight;
    public String beaconId = "";
    public int extraJ = 0;
    public int extraK = 0;
    public String extraN = "";
    public int extraR = 0;
    public String major = "";
    public String minor = "";
    public String uuid = "";

}
