/*
 * Keeps an ordered list of Country sections, parcels it as a count followed by each section, and
 * offers case-insensitive lookups over it. Every lookup trims its query and treats null as an
 * empty string. Label lookups also drop one leading '+'. The index variants return -1 where the
 * find variants return null. LibraryCreator rebuilds instances by calling readInto on a fresh
 * Library.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Library implements Parcelable {

    public static final Creator<Library> CREATOR = new LibraryCreator();

    public ArrayList<Country> sections = null;


    public Library() {
        this.sections = new ArrayList<Country>();
    }


    public static void readInto(Library target, Parcel parcel) {
        target.readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Returns the first section whose getName() matches, ignoring case. Unlike the label and key
     * lookups there is no empty-query guard, so a null or blank query is still compared against
     * each name.
     */
    public Country findSectionByName(String value) {
        if (this.sections != null) {
            if (value == null) {
                value = "";
            } else {
                value = value.trim();
            }

            int count = this.sections.size();
            for (int i = 0; i < count; i += 1) {
                if (value.equalsIgnoreCase(this.sections.get(i).getName())) {
                    return this.sections.get(i);
                }
            }
        }

        return null;
    }


    /**
     * Example: " +12 " trims to "+12", loses the '+' to become "12", and matches a section whose
     * label is "12" in any case. A blank query returns -1 without scanning.
     */
    public int indexOfSectionByLabel(String value) {
        if (this.sections != null) {
            if (value == null) {
                value = "";
            } else {
                value = value.trim();
            }

            if (value.length() > 0) {
                if (value.charAt(0) == '+') {
                    value = value.substring(1);
                }

                int count = this.sections.size();
                for (int i = 0; i < count; i += 1) {
                    if (value.equalsIgnoreCase(this.sections.get(i).getLabel())) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }


    /**
     * Compares against the key field directly rather than through a getter, with no '+' stripping;
     * an empty query returns -1.
     */
    public int indexOfSectionByKey(String value) {
        if (this.sections != null) {
            if (value == null) {
                value = "";
            } else {
                value = value.trim();
            }

            if (value.length() > 0) {
                int count = this.sections.size();
                for (int i = 0; i < count; i += 1) {
                    if (value.equalsIgnoreCase(this.sections.get(i).key)) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }


    /**
     * Same matching as findSectionByName but reports the position: -1 when nothing matches or
     * sections is null.
     */
    public int indexOfSectionByName(String value) {
        if (this.sections != null) {
            if (value == null) {
                value = "";
            } else {
                value = value.trim();
            }

            int count = this.sections.size();
            for (int i = 0; i < count; i += 1) {
                if (value.equalsIgnoreCase(this.sections.get(i).getName())) {
                    return i;
                }
            }
        }
        return -1;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int count = this.sections.size();
        parcel.writeInt(count);
        for (int i = 0; i < count; i += 1) {
            parcel.writeParcelable(this.sections.get(i), flags);
        }
    }


    /**
     * Adds to the list built in the constructor, so reading into a Library that already holds
     * sections appends after them.
     */
    public final void readFromParcel(Parcel parcel) {
        int count = parcel.readInt();
        for (int i = 0; i < count; i += 1) {
            Country item = parcel.readParcelable(Library.class.getClassLoader());
            sections.add(item);
        }
    }


    /**
     * Object-returning twin of indexOfSectionByLabel, applying the same trim and single '+'
     * removal before comparing.
     */
    public Country findSectionByLabel(String value) {
        if (this.sections != null) {
            if (value == null) {
                value = "";
            } else {
                value = value.trim();
            }

            if (value.length() > 0) {
                if (value.charAt(0) == '+') {
                    value = value.substring(1);
                }

                int count = this.sections.size();
                for (int i = 0; i < count; i += 1) {
                    if (value.equalsIgnoreCase(this.sections.get(i).getLabel())) {
                        return this.sections.get(i);
                    }
                }
            }
        }
        return null;
    }

}
