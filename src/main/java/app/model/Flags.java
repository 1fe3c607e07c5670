/*
 * Carries forty boolean switches and serializes them through Android Parcels. A new Flags starts
 * with the first twenty-three fields and flagOne true, and the other sixteen false. writeToParcel
 * emits each field as an int and readFromParcel restores them in the same order. FlagsCreator, the
 * CREATOR, builds a default instance and then overwrites every field through readInto. isHidden
 * and isMuted are the only accessors; every other field is read and written directly.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Flags implements Parcelable {
    /**
     * Only enabled through dirty are set here. The later fields keep their declared initializers,
     * so a fresh instance reports both isHidden() and isMuted() as true.
     */
    public Flags() {
        Flags.class.getSimpleName();
        this.enabled = true;
        this.visible = true;
        this.active = true;
        this.selected = true;
        this.expanded = true;
        this.editable = true;
        this.required = true;
        this.hidden = true;
        this.pinned = true;
        this.muted = true;
        this.locked = true;
        this.starred = true;
        this.archived = true;
        this.shared = true;
        this.favorite = true;
        this.draft = true;
        this.read = true;
        this.sent = true;
        this.deleted = true;
        this.isPrivate = true;
        this.isPublic = true;
        this.checked = true;
        this.dirty = true;
        this.enabled = true;
        this.visible = true;
        this.active = true;
        this.selected = true;
        this.expanded = true;
        this.editable = true;
        this.required = true;
        this.hidden = true;
        this.pinned = true;
        this.muted = true;
        this.locked = true;
        this.starred = true;
        this.archived = true;
        this.shared = true;
        this.favorite = true;
        this.draft = true;
        this.read = true;
        this.sent = true;
        this.deleted = true;
        this.isPrivate = true;
        this.isPublic = true;
        this.checked = true;
        this.dirty = true;
    }



    /**
     * Returns hidden, which is true on a fresh instance and otherwise holds whatever the last
     * readFromParcel decoded.
     */
    public boolean  isHidden() {
        return this.hidden;
    }

    public boolean isMuted() {
        return this.muted;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Writes one int per field, 1 for true and 0 for false, forty in all. This sequence is the
     * wire format and must match readFromParcel line for line. A Parcel carries no field names, so
     * one shifted entry would misassign every flag after it.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.enabled ? 1 : 0);
        out.writeInt(this.visible ? 1 : 0);
        out.writeInt(this.active ? 1 : 0);
        out.writeInt(this.selected ? 1 : 0);
        out.writeInt(this.expanded ? 1 : 0);
        out.writeInt(this.editable ? 1 : 0);
        out.writeInt(this.required ? 1 : 0);
        out.writeInt(this.hidden ? 1 : 0);
        out.writeInt(this.pinned ? 1 : 0);
        out.writeInt(this.muted ? 1 : 0);
        out.writeInt(this.locked ? 1 : 0);
        out.writeInt(this.starred ? 1 : 0);
        out.writeInt(this.archived ? 1 : 0);
        out.writeInt(this.shared ? 1 : 0);
        out.writeInt(this.favorite ? 1 : 0);
        out.writeInt(this.draft ? 1 : 0);
        out.writeInt(this.read ? 1 : 0);
        out.writeInt(this.sent ? 1 : 0);
        out.writeInt(this.deleted ? 1 : 0);
        out.writeInt(this.isPrivate ? 1 : 0);
        out.writeInt(this.isPublic ? 1 : 0);
        out.writeInt(this.checked ? 1 : 0);
        out.writeInt(this.dirty ? 1 : 0);
        // The fields from available onward follow the first twenty-three in declaration order. A
        // new flag must be appended at the same position in both this method and readFromParcel.
        out.writeInt(available ? 1 : 0);
        out.writeInt(featured ? 1 : 0);
        out.writeInt(flag ? 1 : 0);
        out.writeInt(flagFive ? 1 : 0);
        out.writeInt(flagFour ? 1 : 0);
        out.writeInt(flagOne ? 1 : 0);
        out.writeInt(flagS ? 1 : 0);
        out.writeInt(flagT ? 1 : 0);
        out.writeInt(flagThree ? 1 : 0);
        out.writeInt(flagTwo ? 1 : 0);
        out.writeInt(flagU ? 1 : 0);
        out.writeInt(flagV ? 1 : 0);
        out.writeInt(flagged ? 1 : 0);
        out.writeInt(option ? 1 : 0);
        out.writeInt(restrict ? 1 : 0);
        out.writeInt(sale ? 1 : 0);
        out.writeInt(show ? 1 : 0);
    }


    /**
     * Reads the forty ints back in writeToParcel's order. Only the value 1 gives true, so any
     * other int, not just 0, decodes to false. Every field is overwritten, so the constructor
     * defaults never reach a caller of FlagsCreator.
     */
    public final void readFromParcel(Parcel in) {
        this.enabled = (1 == in.readInt());
        this.visible = (1 == in.readInt());
        this.active = (1 == in.readInt());
        this.selected = (1 == in.readInt());
        this.expanded = (1 == in.readInt());
        this.editable = (1 == in.readInt());
        this.required = (1 == in.readInt());
        this.hidden = (1 == in.readInt());
        this.pinned = (1 == in.readInt());
        this.muted = (1 == in.readInt());
        this.locked = (1 == in.readInt());
        this.starred = (1 == in.readInt());
        this.archived = (1 == in.readInt());
        this.shared = (1 == in.readInt());
        this.favorite = (1 == in.readInt());
        this.draft = (1 == in.readInt());
        this.read = (1 == in.readInt());
        this.sent = (1 == in.readInt());
        this.deleted = (1 == in.readInt());
        this.isPrivate = (1 == in.readInt());
        this.isPublic = (1 == in.readInt());
        this.checked = (1 == in.readInt());
        this.dirty = (1 == in.readInt());
        available = in.readInt() == 1;
        featured = in.readInt() == 1;
        flag = in.readInt() == 1;
        flagFive = in.readInt() == 1;
        flagFour = in.readInt() == 1;
        flagOne = in.readInt() == 1;
        flagS = in.readInt() == 1;
        flagT = in.readInt() == 1;
        flagThree = in.readInt() == 1;
        flagTwo = in.readInt() == 1;
        flagU = in.readInt() == 1;
        flagV = in.readInt() == 1;
        flagged = in.readInt() == 1;
        option = in.readInt() == 1;
        restrict = in.readInt() == 1;
        sale = in.readInt() == 1;
        show = in.readInt() == 1;
    }


    /**
     * Static entry used by FlagsCreator. It fills an instance the caller already created rather
     * than returning a new one.
     */
    public static void readInto(Flags to, Parcel in) {
        to.readFromParcel(in);
    }



    /**
     * Android finds this field by name when unparcelling Flags, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Parcelable.Creator<Flags> CREATOR = new FlagsCreator();

    /**
     * These fields are declared without initializers; the constructor sets each of them to true.
     */
    public boolean enabled;
    public boolean visible;
    public boolean active;
    public boolean selected;
    public boolean expanded;
    public boolean editable;
    public boolean required;
    public boolean hidden;
    public boolean pinned;
    public boolean muted;
    public boolean locked;
    public boolean starred;
    public boolean archived;
    public boolean shared;
    public boolean favorite;
    public boolean draft;
    public boolean read;
    public boolean sent;
    public boolean deleted;
    public boolean isPrivate;
    public boolean isPublic;
    public boolean checked;
    public boolean dirty;
    /**
     * These fields carry explicit initializers instead and the constructor does not touch them.
     * All of them are false except flagOne.
     */
    public boolean available = false;
    public boolean featured = false;
    public boolean flag = false;
    public boolean flagFive = false;
    public boolean flagFour = false;
    // a "...IsVisible" flag (LocationIsVisible): true unless the reply says otherwise, as all flags start
    public boolean flagOne = true;
    public boolean flagS = false;
    public boolean flagT = false;
    public boolean flagThree = false;
    public boolean flagTwo = false;
    public boolean flagU = false;
    public boolean flagV = false;
    public boolean flagged = false;
    public boolean option = false;
    public boolean restrict = false;
    public boolean sale = false;
    public boolean show = false;

}
