/*
 * Parcelable report model holding many integer and string fields plus a list of Record2 entries,
 * with a helper that tests its comma-separated codes string against given codes. writeToParcel and
 * readFromParcel share one fixed field order, with the entry list stored mid-stream as a count
 * followed by each entry. Equality and hashing use kind alone.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.log.Logger;

/**
 * Report model
 */

public class Report implements Parcelable {

    public String tag = Report.class.getSimpleName();

    /**
     * Sentinel held by kind, state and status when no value has been set.
     */
    public static final int NOT_SPECIFIED = -1;

    public int kind = NOT_SPECIFIED;
    public int state = NOT_SPECIFIED;
    public String make = null;
    public String codes = null;
    public String region = null;
    public String owner = null;
    public String location = null;
    public String vehicle = null;
    public String contact = null;
    public String reference = null;
    public String remark = null;
    public int priority = 0;
    public int status = NOT_SPECIFIED;
    public String comment = null;
    /**
     * Created empty by the constructor; writeToParcel calls size() on it, so it must not be null
     * when the report is parceled.
     */
    public ArrayList<Record2> entries = null;
    public String category = "";
    public String categoryName = "";
    public String extra = "";
    public int maxCount = 0;
    public int recordB = 0;
    public String recordE = "";
    public String recordH = "";
    public String recordI = "";
    public int value = 0;

    /**
     * Resets only the fields up to comment plus the entry list; the later fields keep their
     * declaration defaults of empty strings and zero.
     */
    public Report() {
        kind = NOT_SPECIFIED;
        state = NOT_SPECIFIED;
        make = null;
        codes = null;
        region = null;
        owner = null;
        location = null;
        vehicle = null;
        contact = null;
        reference = null;
        remark = null;
        priority = 0;
        status = NOT_SPECIFIED;
        comment = null;
        entries = new ArrayList<Record2>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(kind);
        dest.writeInt(state);
        dest.writeString(make);
        dest.writeString(codes);
        dest.writeString(region);
        dest.writeString(owner);
        dest.writeString(location);
        dest.writeString(vehicle);
        dest.writeString(contact);
        dest.writeString(reference);
        dest.writeString(remark);
        dest.writeInt(priority);
        dest.writeInt(status);
        dest.writeString(comment);
        // The entry count goes before the entries so readFromParcel knows how many to read back.
        int size = entries.size();
        dest.writeInt(size);
        for (int i=0; i<size; i++) {
            dest.writeParcelable(entries.get(i), flags);
        }
        dest.writeString(category);
        dest.writeString(categoryName);
        dest.writeString(extra);
        dest.writeInt(maxCount);
        dest.writeInt(recordB);
        dest.writeString(recordE);
        dest.writeString(recordH);
        dest.writeString(recordI);
        dest.writeInt(value);
    }

    public static void readFromParcel(Report obj, Parcel source) {
        obj.readFromParcel(source);
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or reordering a field on one side
     * only shifts every later value. Entries are appended to the existing list.
     */
    public final void readFromParcel(Parcel source) {
        kind = source.readInt();
        state = source.readInt();
        make = source.readString();
        codes = source.readString();
        region = source.readString();
        owner = source.readString();
        location = source.readString();
        vehicle = source.readString();
        contact = source.readString();
        reference = source.readString();
        remark = source.readString();
        priority = source.readInt();
        status = source.readInt();
        comment = source.readString();
        int size = source.readInt();
        for (int i=0; i<size; i++) {
            Record2 x = source.readParcelable(ItemList2.class.getClassLoader());
            entries.add(x);
        }
        category = source.readString();
        categoryName = source.readString();
        extra = source.readString();
        maxCount = source.readInt();
        recordB = source.readInt();
        recordE = source.readString();
        recordH = source.readString();
        recordI = source.readString();
        value = source.readInt();
    }

    public static final Creator<Report> CREATOR = new ReportCreator();

    /**
     * Matches on kind only; a null or non-Report argument throws inside the try and yields false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        try {
            Report p2 = (Report)obj;
            result = (kind == p2.kind);
        } catch (Exception ex) {
            result = false;
        }
        return result;
    }

    /**
     * Returns kind, consistent with equals.
     */
    @Override
    public int hashCode() {
        return kind;
    }

    /**
     * Check for matching code(s) in this report
     * @param codesToCheck
     * @return True if at least one code matches, false otherwise
     */
    public boolean matchesCodes(String[] codesToCheck) {
        boolean match = false;
        // A null or empty codes string means no match, without looking at the input.
        if ((codes != null) && (codes.length() > 0)) {
            // Example: codes "3, 7,12" and input {"7"} split into "3", " 7", "12"; after trimming,
            // 3 fails, 7 matches, the inner loop breaks and this check ends the outer loop.
            for (String code : codesToCheck) {
                if (match) {
                    break;
                }
                try {
                    // The split is redone for each input code, and parts are compared as integers,
                    // so " 07" and "7" count as equal.
                    String[] split = codes.split(",");
                    for (String part : split) {
                        try {
                            int code1 = Integer.parseInt(part.trim());
                            int code2 = Integer.parseInt(code.trim());
                            match = (code1 == code2);
                            if (match) {
                                break;
                            }
                        } catch (Exception ex) {
                            Logger.logToMainFile(tag, ex.getMessage());
                            continue;
                        }
                    }
                } catch (Exception ex) {
                    // Errors outside the per-part parsing are logged and end the search with the
                    // current result.
                    Logger.logToMainFile(tag, ex.getMessage());
                    break;
                }
            }
        }
        return match;
    }

}
