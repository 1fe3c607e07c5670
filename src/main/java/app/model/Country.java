package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class Country implements Parcelable {
    public boolean enabled = false;
    public String extraB = "";
    public String header = "";
    public String key = "";
    public String link = "";
    public String minNumberLength = "";
    public String name = "";
    public String region = "";
    public String text = "";
    public String title = "";
    public String value = "";
    public int pageIndex = 0;
    public int pageSize = 0;
    public String lang = "";

    public static final Parcelable.Creator<Country> CREATOR = new SectionCreator();

    public Country() {
    }

    public String getCode() {
        if (key == null)
            key = "";
        return key;
    }

    public String getCountryCode() {
        if (header == null)
            header = "";
        return header;
    }

    public String getCountryIso() {
        if (key == null)
            key = "";
        return key;
    }

    public String getDialCode() {
        return getCountryCode();
    }

    public String getFlagUrl() {
        if (link == null)
            link = "";
        return link;
    }

    public String getIsoCode() {
        if (key == null)
            key = "";
        return key;
    }

    public String getKey() {
        if (key == null)
            key = "";
        return key;
    }

    public String getLabel() {
        if (value == null)
            value = "";
        return value;
    }

    public List<String> getLocalPrefix() {
        return getNationalPrefix();
    }

    public String getName() {
        if (name == null)
            name = "";
        return name;
    }

    /**
     * The national trunk prefix (Ndd) as a one-entry list, or an empty list when there is none.
     */
    public List<String> getNationalPrefix() {
        List<String> prefixes = new ArrayList<>();
        if (region != null && region.trim().length() > 0)
            prefixes.add(region.trim());
        return prefixes;
    }

    /**
     * The country calling code (CountryCode) with a leading "+", as a one-entry list, or an empty
     * list when there is none.
     */
    public List<String> getNumberPrefix() {
        List<String> prefixes = new ArrayList<>();
        if (header != null && header.trim().length() > 0)
            prefixes.add("+" + header.trim());
        return prefixes;
    }

    /**
     * Both prefixes a typed number may start with: "+" and the dialling code first, then the
     * national trunk prefix.
     */
    public List<String> getPhonePatterns() {
        List<String> prefixes = getNumberPrefix();
        prefixes.addAll(getNationalPrefix());
        return prefixes;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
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
        dest.writeInt(enabled ? 1 : 0);
        dest.writeString(extraB);
        dest.writeString(header);
        dest.writeString(key);
        dest.writeString(link);
        dest.writeString(minNumberLength);
        dest.writeString(name);
        dest.writeString(region);
        dest.writeString(text);
        dest.writeString(title);
        dest.writeString(value);
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
        dest.writeString(lang);
    }

    public final void readFromParcel(Parcel in) {
        enabled = in.readInt() == 1;
        extraB = in.readString();
        header = in.readString();
        key = in.readString();
        link = in.readString();
        minNumberLength = in.readString();
        name = in.readString();
        region = in.readString();
        text = in.readString();
        title = in.readString();
        value = in.readString();
        pageIndex = in.readInt();
        pageSize = in.readInt();
        lang = in.readString();
    }

    public static void readInto(Country v, Parcel in) {
        v.readFromParcel(in);
    }
}
