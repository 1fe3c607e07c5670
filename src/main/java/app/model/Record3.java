/*
 * Holds one large flat record of strings, ints, booleans, nested Parcelables and two lists, and
 * round-trips it through Android Parcels. Both constructors end by calling reset(), which installs
 * the defaults, including an empty Flags, a BusinessHours and empty items and groups lists.
 * writeToParcel and readFromParcel then walk every field in one shared order, and readInto is the
 * static hook for creators. Identity is the int key alone, used by both equals and hashCode.
 * CREATOR is a ShareTargetCreator instance.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Record3 implements Parcelable {
    /**
     * Assigns defaults and then calls reset(), which overwrites them and replaces the null config,
     * items and groups with live objects. The key is stored last because reset() sets it back to
     * -1. Record3(7) ends with key 7 only because of that order.
     */
    public Record3(int key) {
        Record3.class.getSimpleName();
        this.key = -1;
        this.title = "";
        this.subtitle = "";
        this.path = "";
        this.category = "";
        this.label = "";
        this.caption = "";
        this.hint = "";
        this.author = "";
        this.code = "";
        this.prefix = "";
        this.region = "";
        this.suffix = "";
        this.banner = "";
        this.extra = "";
        this.tag = "";
        this.source = "";
        this.format = "";
        this.version = "";
        this.locale = "";
        this.timezone = "";
        this.summary = "";
        this.rank = -1;
        this.level = 0;
        this.visible = false;
        this.locked = false;
        this.featured = false;
        this.details = new BusinessHours();
        this.start = 0;
        this.end = 0;
        this.notes = "";
        this.memo = "";
        this.comment = "";
        this.remark = "";
        this.mode = 2;
        this.config = null;
        this.items = null;
        this.groups = null;
        this.phase = 2;
        this.alias = "";
        this.nickname = "";
        this.slug = "";
        this.revision = 0;
        this.token = "";
        reset();
        this.key = key;
    }



    /**
     * Compares only key, so two records with key 7 and different titles are equal. Any object that
     * is not a Record3, including null, gives false.
     */
    public boolean equals(Object other) {
        try {
            if (other instanceof Record3) {
                return (this.key == ((Record3)other).key);
            }
        } catch(Exception ex) { }
        return false;
    }

    /**
     * Returns the key itself, which keeps it consistent with equals; a default record hashes to
     * -1.
     */
    @Override
    public int hashCode() {
        return key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Emits every field in a fixed order that readFromParcel mirrors exactly. The order is: key,
     * twenty-one strings, rank, level, three booleans as 1 or 0 ints, details, start, end, four
     * strings, mode, config, the two counted lists, phase, the block from alias to token, the five
     * Records, and then activeText through welcome. Any field that is added or moved must change
     * both methods at the same spot, or every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.key);
        out.writeString(this.title);
        out.writeString(this.subtitle);
        out.writeString(this.path);
        out.writeString(this.category);
        out.writeString(this.label);
        out.writeString(this.caption);
        out.writeString(this.hint);
        out.writeString(this.author);
        out.writeString(this.code);
        out.writeString(this.prefix);
        out.writeString(this.region);
        out.writeString(this.suffix);
        out.writeString(this.banner);
        out.writeString(this.extra);
        out.writeString(this.tag);
        out.writeString(this.source);
        out.writeString(this.format);
        out.writeString(this.version);
        out.writeString(this.locale);
        out.writeString(this.timezone);
        out.writeString(this.summary);
        out.writeInt(this.rank);
        out.writeInt(this.level);
        out.writeInt(this.visible ? 1 : 0);
        out.writeInt(this.locked ? 1 : 0);
        out.writeInt(this.featured ? 1 : 0);
        // writeParcelable records the concrete class so that readParcelable can rebuild it. A null
        // details or config is written as null and comes back as null.
        out.writeParcelable(this.details, flags);
        out.writeInt(this.start);
        out.writeInt(this.end);
        out.writeString(this.notes);
        out.writeString(this.memo);
        out.writeString(this.comment);
        out.writeString(this.remark);
        out.writeInt(this.mode);
        out.writeParcelable(this.config, flags);
        // Each list is written as its size followed by its elements, so two Groups write 2 and
        // then both Groups. items and groups must be non-null here; reset() makes them empty lists
        // on a freshly built record.
        int count = this.items.size();
        out.writeInt(count);
        for(int i = 0; i < count; i++) {
            out.writeParcelable(this.items.get(i), flags);
        }
        count = this.groups.size();
        out.writeInt(count);
        for(int i = 0; i < count; i++) {
            out.writeParcelable(this.groups.get(i), flags);
        }
        out.writeInt(this.phase);
        out.writeString(this.alias);
        out.writeString(this.nickname);
        out.writeString(this.slug);
        out.writeInt(this.revision);
        out.writeString(this.token);
        out.writeParcelable(this.primary, flags);
        out.writeParcelable(this.secondary, flags);
        out.writeParcelable(this.tertiary, flags);
        out.writeParcelable(this.quaternary, flags);
        out.writeParcelable(this.quinary, flags);
        // From this field on, values come from their own declaration initializers; neither reset()
        // nor either constructor sets them.
        out.writeString(activeText);
        out.writeString(address);
        out.writeInt(available ? 1 : 0);
        out.writeString(fallbackA);
        out.writeString(fallbackB);
        out.writeString(fallbackC);
        out.writeString(fallbackD);
        out.writeString(fax);
        out.writeString(flagSText);
        out.writeString(flagTText);
        out.writeString(flagVText);
        out.writeString(flagValue);
        out.writeInt(index);
        out.writeString(iso);
        out.writeInt(limitB);
        out.writeInt(limitC);
        out.writeInt(limitH);
        out.writeString(limitW);
        out.writeInt(loaded ? 1 : 0);
        out.writeString(mapAddress);
        out.writeInt(mk_l);
        out.writeString(restrictValue);
        out.writeString(showValue);
        out.writeInt(userChanged ? 1 : 0);
        out.writeString(value);
        out.writeInt(viewType);
        out.writeString(visibleText);
        out.writeString(welcome);
    }


    /**
     * Restores the defaults for the fields from key to quinary: empty strings, key and rank -1,
     * mode and phase 2, a new Flags and BusinessHours, new empty lists and null Records. It leaves
     * activeText through welcome unchanged, so calling it on a used record keeps those values.
     */
    public void reset() {
        this.key = -1;
        this.title = "";
        this.subtitle = "";
        this.path = "";
        this.category = "";
        this.label = "";
        this.caption = "";
        this.hint = "";
        this.author = "";
        this.code = "";
        this.prefix = "";
        this.region = "";
        this.suffix = "";
        this.banner = "";
        this.extra = "";
        this.tag = "";
        this.source = "";
        this.format = "";
        this.version = "";
        this.locale = "";
        this.timezone = "";
        this.summary = "";
        this.rank = -1;
        this.level = 0;
        this.visible = false;
        this.locked = false;
        this.featured = false;
        this.details = new BusinessHours();
        this.start = 0;
        this.end = 0;
        this.notes = "";
        this.memo = "";
        this.comment = "";
        this.remark = "";
        this.mode = 2;
        // Builds new objects rather than clearing the existing ones. Any other holder of the
        // previous config, items or groups keeps its contents unchanged.
        this.config = new Flags();
        this.items = new ArrayList<Group>();
        this.groups = new ArrayList<Episode>();
        this.phase = 2;
        this.alias = "";
        this.nickname = "";
        this.slug = "";
        this.revision = 0;
        this.token = "";
        this.primary = null;
        this.secondary = null;
        this.tertiary = null;
        this.quaternary = null;
        this.quinary = null;
    }


    public String banner() {
        return banner;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isFeatured() {
        return this.featured;
    }


    public String label() {
        return label;
    }

    public String caption() {
        return caption;
    }

    public String path() {
        return path;
    }

    /**
     * The five Record accessors do no null substitution, so they return null after reset() or
     * after reading a parcel that held null.
     */
    public Record tertiary() {
        return tertiary;
    }

    public Record quaternary() {
        return quaternary;
    }

    public Record quinary() {
        return quinary;
    }

    public String code() {
        return code;
    }

    public String prefix() {
        return prefix;
    }

    public String suffix() {
        return suffix;
    }

    /**
     * readString returns null when null was written, so a null notes is replaced with an empty
     * string and stored back. Later direct reads of the field then also see a non-null value.
     */
    public String notes() {
        if(this.notes == null) {
            this.notes = "";
        }
        return this.notes;
    }

    /**
     * Recreates details when it is null, for example after readFromParcel decoded a null entry, so
     * this method returns a BusinessHours in every case.
     */
    public BusinessHours details() {
        if(details == null) {
            details = new BusinessHours();
        }
        return details;
    }
    public String extra() {
        return extra;
    }

    /**
     * Unlike details(), this returns config as it stands, so it can be null after unparcelling a
     * record whose config was null.
     */
    public Flags config() {
        return config;
    }


    public String title() {
        return title;
    }

    public String region() {
        return region;
    }

    public String author() {
        return author;
    }


    /**
     * Runs the same steps as the keyed constructor but without the final key assignment, so key
     * stays at the -1 that reset() sets.
     */
    public Record3() {
        Record3.class.getSimpleName();
        this.key = -1;
        this.title = "";
        this.subtitle = "";
        this.path = "";
        this.category = "";
        this.label = "";
        this.caption = "";
        this.hint = "";
        this.author = "";
        this.code = "";
        this.prefix = "";
        this.region = "";
        this.suffix = "";
        this.banner = "";
        this.extra = "";
        this.tag = "";
        this.source = "";
        this.format = "";
        this.version = "";
        this.locale = "";
        this.timezone = "";
        this.summary = "";
        this.rank = -1;
        this.level = 0;
        this.visible = false;
        this.locked = false;
        this.featured = false;
        this.details = new BusinessHours();
        this.start = 0;
        this.end = 0;
        this.notes = "";
        this.memo = "";
        this.comment = "";
        this.remark = "";
        this.mode = 2;
        this.config = null;
        this.items = null;
        this.groups = null;
        this.phase = 2;
        this.alias = "";
        this.nickname = "";
        this.slug = "";
        this.revision = 0;
        this.token = "";
        reset();
    }



    /**
     * Reads the fields back in exactly writeToParcel's order and assigns each one directly; a
     * boolean decodes as true only for the value 1. It expects items and groups to be non-null and
     * appends to them without clearing. Called on a fresh record, such as one from Record3(), it
     * gives exactly the parcelled lists; called a second time, it doubles them.
     */
    public final void readFromParcel(Parcel in) {
        this.key = in.readInt();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.path = in.readString();
        this.category = in.readString();
        this.label = in.readString();
        this.caption = in.readString();
        this.hint = in.readString();
        this.author = in.readString();
        this.code = in.readString();
        this.prefix = in.readString();
        this.region = in.readString();
        this.suffix = in.readString();
        this.banner = in.readString();
        this.extra = in.readString();
        this.tag = in.readString();
        this.source = in.readString();
        this.format = in.readString();
        this.version = in.readString();
        this.locale = in.readString();
        this.timezone = in.readString();
        this.summary = in.readString();
        this.rank = in.readInt();
        this.level = in.readInt();
        this.visible = (1 == in.readInt());
        this.locked = (1 == in.readInt());
        this.featured = (1 == in.readInt());
        // These reads use Record3's class loader, which must also be able to resolve
        // BusinessHours, Flags, Group and Episode.
        this.details = in.readParcelable(Record3.class.getClassLoader());
        this.start = in.readInt();
        this.end = in.readInt();
        this.notes = in.readString();
        this.memo = in.readString();
        this.comment = in.readString();
        this.remark = in.readString();
        this.mode = in.readInt();
        this.config = in.readParcelable(Record3.class.getClassLoader());
        // A count of 3 reads three Groups, while a count of 0 reads none and leaves items as it
        // was.
        int count = in.readInt();
        int i = 0;
        while(i < count) {
            Group item = in.readParcelable(Record3.class.getClassLoader());
            this.items.add(item);
            i += 1;
        }
        count = in.readInt();
        i = 0;
        while(i < count) {
            Episode item = in.readParcelable(Record3.class.getClassLoader());
            this.groups.add(item);
            ++i;
        }
        this.phase = in.readInt();
        this.alias = in.readString();
        this.nickname = in.readString();
        this.slug = in.readString();
        this.revision = in.readInt();
        this.token = in.readString();
        // The five Record fields use Record's class loader, and their order from primary to
        // quinary matches writeToParcel.
        this.primary = in.readParcelable(Record.class.getClassLoader());
        this.secondary = in.readParcelable(Record.class.getClassLoader());
        this.tertiary = in.readParcelable(Record.class.getClassLoader());
        this.quaternary = in.readParcelable(Record.class.getClassLoader());
        this.quinary = in.readParcelable(Record.class.getClassLoader());
        activeText = in.readString();
        address = in.readString();
        available = in.readInt() == 1;
        fallbackA = in.readString();
        fallbackB = in.readString();
        fallbackC = in.readString();
        fallbackD = in.readString();
        fax = in.readString();
        flagSText = in.readString();
        flagTText = in.readString();
        flagVText = in.readString();
        flagValue = in.readString();
        index = in.readInt();
        iso = in.readString();
        limitB = in.readInt();
        limitC = in.readInt();
        limitH = in.readInt();
        limitW = in.readString();
        loaded = in.readInt() == 1;
        mapAddress = in.readString();
        mk_l = in.readInt();
        restrictValue = in.readString();
        showValue = in.readString();
        userChanged = in.readInt() == 1;
        value = in.readString();
        viewType = in.readInt();
        visibleText = in.readString();
        welcome = in.readString();
    }


    /**
     * Static entry for creators that fills an existing record in place. The caller must pass a
     * record whose lists are already allocated.
     */
    public static void readInto(Record3 to, Parcel in) {
        to.readFromParcel(in);
    }


    /**
     * Android resolves this public static CREATOR field by name when unparcelling Record3.
     */
    public static final Parcelable.Creator<Record3> CREATOR = new ShareTargetCreator();


    /**
     * The sole identity field for equals and hashCode. It is -1 after reset() and after the
     * no-argument constructor.
     */
    public int key;
    public String title;
    public String subtitle;
    public String path;
    public String category;
    public String label;
    public String caption;
    public String hint;
    public String author;
    public String code;
    public String prefix;
    public String region;
    public String suffix;
    public String banner;
    public String extra;
    public String tag;
    public String source;
    public String format;
    public String version;
    public String locale;
    public String timezone;
    public String summary;
    public int rank;
    public int level;
    public boolean visible;
    public boolean locked;
    public boolean featured;
    public BusinessHours details;
    public int start;
    public int end;
    public String notes;
    public String memo;
    public String comment;
    public String remark;
    public int mode;
    public Flags config;
    /**
     * items holds Group elements and groups holds Episode elements. Both are null until reset()
     * runs.
     */
    public ArrayList<Group> items;
    public ArrayList<Episode> groups;
    public int phase;
    public String alias;
    public String nickname;
    public String slug;
    public int revision;
    public String token;
    public Record primary = null;
    public Record secondary = null;
    public Record tertiary = null;
    public Record quaternary = null;
    public Record quinary = null;
    public String activeText = "";
    public String address = "";
    public boolean available = false;
    public String fallbackA = "";
    public String fallbackB = "";
    public String fallbackC = "";
    public String fallbackD = "";
    public String fax = "";
    public String flagSText = "";
    public String flagTText = "";
    public String flagVText = "";
    public String flagValue = "";
    public int index = 0;
    public String iso = "";
    public int limitB = 0;
    public int limitC = 0;
    public int limitH = 0;
    public String limitW = "";
    public boolean loaded = false;
    public String mapAddress = "";
    public int mk_l = 0;
    public String restrictValue = "";
    public String showValue = "";
    public boolean userChanged = false;
    public String value = "";
    /**
     * Among the initialized tail fields, viewType alone defaults to 2 rather than 0 or an empty
     * value.
     */
    public int viewType = 2;
    public String visibleText = "";
    public String welcome = "";

}
