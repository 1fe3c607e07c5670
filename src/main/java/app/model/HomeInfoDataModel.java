/*
 * Holds sixteen public values, fifteen strings and the int profileStoreId, grouped by prefix into
 * user, profile store, contact person and service manager fields, and moves them through an
 * Android Parcel. writeToParcel writes them in one fixed order. HomeInfoDataModelCreator reads
 * them back in that same order straight into the sixteen-argument constructor, so the writer, the
 * reader and that constructor's parameter list must change together. The mask constructor swaps
 * chosen arguments for empty strings or 0, and the no-arg constructor uses it to build an
 * all-empty instance. equals, hashCode and toString all cover every field, giving value semantics.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import core.text.StringUtils;

public final class HomeInfoDataModel implements Parcelable {
    /**
     * Android finds the creator by reading this public static field named CREATOR when it rebuilds
     * the object from a parcel, so the field's name and modifiers must stay as they are.
     */
    public static final Creator CREATOR = new HomeInfoDataModelCreator();
    /**
     * The fields are public and mutable with no checks, and any of the strings may be null, since
     * the sixteen-argument constructor and the parcel reads store whatever they receive.
     */
    public String contactPersonCountryCode;
    public String contactPersonImage;
    public String contactPersonMobileNumber;
    public String contactPersonName;
    public String profileStoreCity;
    public String profileStoreImage;
    public String profileStoreName;
    public String profileStorePhone;
    /**
     * The one numeric value; it travels through writeInt and readInt between the sixth and seventh
     * strings and is compared with == in equals.
     */
    public int profileStoreId;
    public String serviceManagerCountryCode;
    public String serviceManagerEmail;
    public String serviceManagerImage;
    public String serviceManagerMobileNumber;
    public String serviceManagerName;
    public String userCompanyName;
    public String userProfileName;

    /**
     * Turns parcel data back into an instance; it keeps no state, so the single shared CREATOR can
     * serve every read.
     */
    public static final class HomeInfoDataModelCreator implements Creator {
        public final Object createFromParcel(Parcel parcel) {
            // A null parcel goes to Kotlin's Intrinsics.checkParameterIsNotNull, which throws for
            // a null value, so no object is built.
            if (parcel == null) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "in");
                throw null;
            }
            // Java evaluates arguments left to right, so the reads run in parameter order: six
            // strings, the int, then nine strings, matching writeToParcel. A read of the wrong
            // type at any position would shift every later value.
            return new HomeInfoDataModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        /**
         * Returns an array of i null slots for the framework to fill.
         */
        public final Object[] newArray(int i) {
            return new HomeInfoDataModel[i];
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * 65535 is 0xFFFF, with all sixteen low bits set, so every argument is replaced: fifteen empty
     * strings and profileStoreId 0. The nulls passed here are never stored.
     */
    public HomeInfoDataModel() {
        this(null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, 65535);
    }

    /**
     * Stores each argument as given, nulls included; the creator calls this directly, so values
     * read from a parcel keep their nulls.
     */
    public HomeInfoDataModel(String userCompanyName, String userProfileName, String profileStoreImage, String profileStoreName, String profileStoreCity, String profileStorePhone, int profileStoreId, String contactPersonImage, String contactPersonName, String contactPersonCountryCode, String contactPersonMobileNumber, String serviceManagerImage, String serviceManagerName, String serviceManagerEmail, String serviceManagerCountryCode, String serviceManagerMobileNumber) {
        this.userCompanyName = userCompanyName;
        this.userProfileName = userProfileName;
        this.profileStoreImage = profileStoreImage;
        this.profileStoreName = profileStoreName;
        this.profileStoreCity = profileStoreCity;
        this.profileStorePhone = profileStorePhone;
        this.profileStoreId = profileStoreId;
        this.contactPersonImage = contactPersonImage;
        this.contactPersonName = contactPersonName;
        this.contactPersonCountryCode = contactPersonCountryCode;
        this.contactPersonMobileNumber = contactPersonMobileNumber;
        this.serviceManagerImage = serviceManagerImage;
        this.serviceManagerName = serviceManagerName;
        this.serviceManagerEmail = serviceManagerEmail;
        this.serviceManagerCountryCode = serviceManagerCountryCode;
        this.serviceManagerMobileNumber = serviceManagerMobileNumber;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public HomeInfoDataModel(String userCompanyName, String userProfileName, String profileStoreImage, String profileStoreName, String profileStoreCity, String profileStorePhone, int profileStoreId, String contactPersonImage, String contactPersonName, String contactPersonCountryCode, String contactPersonMobileNumber, String serviceManagerImage, String serviceManagerName, String serviceManagerEmail, String serviceManagerCountryCode, String serviceManagerMobileNumber, int defaultsMask) {
        // Bits run in parameter order from 0x1 for userCompanyName to 0x8000 for
        // serviceManagerMobileNumber, and bit 0x40 sets the int to 0. Example: mask 0x41 empties
        // userCompanyName, zeroes profileStoreId and keeps the other fourteen arguments. The last
        // test is written with == 0 and swapped branches but picks the same way as the others.
        this((defaultsMask & 1) != 0 ? "" : userCompanyName, (defaultsMask & 2) != 0 ? "" : userProfileName,
                (defaultsMask & 4) != 0 ? "" : profileStoreImage, (defaultsMask & 8) != 0 ? "" : profileStoreName,
                (defaultsMask & 0x10) != 0 ? "" : profileStoreCity, (defaultsMask & 0x20) != 0 ? "" : profileStorePhone,
                (defaultsMask & 0x40) != 0 ? 0 : profileStoreId,
                (defaultsMask & 0x80) != 0 ? "" : contactPersonImage, (defaultsMask & 0x100) != 0 ? "" : contactPersonName,
                (defaultsMask & 0x200) != 0 ? "" : contactPersonCountryCode,
                (defaultsMask & 0x400) != 0 ? "" : contactPersonMobileNumber,
                (defaultsMask & 0x800) != 0 ? "" : serviceManagerImage, (defaultsMask & 0x1000) != 0 ? "" : serviceManagerName,
                (defaultsMask & 0x2000) != 0 ? "" : serviceManagerEmail,
                (defaultsMask & 0x4000) != 0 ? "" : serviceManagerCountryCode,
                (defaultsMask & 0x8000) == 0 ? serviceManagerMobileNumber : "");
    }

    /**
     * The flags argument is unused; this write order must match the read order in
     * HomeInfoDataModelCreator.createFromParcel.
     */
    public void writeToParcel(Parcel parcel, int i) {
        if (parcel != null) {
            parcel.writeString(this.userCompanyName);
            parcel.writeString(this.userProfileName);
            parcel.writeString(this.profileStoreImage);
            parcel.writeString(this.profileStoreName);
            parcel.writeString(this.profileStoreCity);
            parcel.writeString(this.profileStorePhone);
            parcel.writeInt(this.profileStoreId);
            parcel.writeString(this.contactPersonImage);
            parcel.writeString(this.contactPersonName);
            parcel.writeString(this.contactPersonCountryCode);
            parcel.writeString(this.contactPersonMobileNumber);
            parcel.writeString(this.serviceManagerImage);
            parcel.writeString(this.serviceManagerName);
            parcel.writeString(this.serviceManagerEmail);
            parcel.writeString(this.serviceManagerCountryCode);
            parcel.writeString(this.serviceManagerMobileNumber);
            return;
        }
        // Reached only for a null parcel; the Intrinsics check throws for it, so nothing is
        // written.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "parcel");
        throw null;
    }

    /**
     * Compares all sixteen values, the strings through Intrinsics.areEqual and profileStoreId with ==. A
     * field added here must also be added to hashCode, or equal objects could hash differently.
     */
    public boolean equals(Object obj) {
        // The same reference counts as equal without comparing fields.
        if (this != obj) {
            // Any other type, and null, falls through to the false return.
            if (obj instanceof HomeInfoDataModel) {
                HomeInfoDataModel homeInfoDataModel = (HomeInfoDataModel) obj;
                // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals on the
                // first value, so a null and a non-null string never match.
                if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.userCompanyName, (Object) homeInfoDataModel.userCompanyName) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.userProfileName, (Object) homeInfoDataModel.userProfileName) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.profileStoreImage, (Object) homeInfoDataModel.profileStoreImage) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.profileStoreName, (Object) homeInfoDataModel.profileStoreName) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.profileStoreCity, (Object) homeInfoDataModel.profileStoreCity) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.profileStorePhone, (Object) homeInfoDataModel.profileStorePhone)) {
                    // The int id is compared with ==; the first mismatch in either chain skips to
                    // the false return.
                    if ((this.profileStoreId == homeInfoDataModel.profileStoreId) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.contactPersonImage, (Object) homeInfoDataModel.contactPersonImage) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.contactPersonName, (Object) homeInfoDataModel.contactPersonName) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.contactPersonCountryCode, (Object) homeInfoDataModel.contactPersonCountryCode) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.contactPersonMobileNumber, (Object) homeInfoDataModel.contactPersonMobileNumber) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.serviceManagerImage, (Object) homeInfoDataModel.serviceManagerImage) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.serviceManagerName, (Object) homeInfoDataModel.serviceManagerName) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.serviceManagerEmail, (Object) homeInfoDataModel.serviceManagerEmail) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.serviceManagerCountryCode, (Object) homeInfoDataModel.serviceManagerCountryCode) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.serviceManagerMobileNumber, (Object) homeInfoDataModel.serviceManagerMobileNumber)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the sixteen values in the same order as equals: it starts from the first string's
     * hash, then adds each next value and multiplies by 31 between them. Null strings count as 0,
     * and int overflow wraps silently. Example: with every string null and profileStoreId 1, the
     * id is added as 1 and then multiplied by 31 nine times, so the result is 31 to the ninth
     * power wrapped to an int.
     */
    public int hashCode() {
        int result = (this.userCompanyName != null ? this.userCompanyName.hashCode() : 0) * 31;
        result = (result + (this.userProfileName != null ? this.userProfileName.hashCode() : 0)) * 31;
        result = (result + (this.profileStoreImage != null ? this.profileStoreImage.hashCode() : 0)) * 31;
        result = (result + (this.profileStoreName != null ? this.profileStoreName.hashCode() : 0)) * 31;
        result = (result + (this.profileStoreCity != null ? this.profileStoreCity.hashCode() : 0)) * 31;
        // Here profileStoreId is added raw between profileStorePhone and contactPersonImage,
        // keeping the equals order so equal objects give equal hashes.
        result = ((result + (this.profileStorePhone != null ? this.profileStorePhone.hashCode() : 0)) * 31 + this.profileStoreId) * 31;
        result = (result + (this.contactPersonImage != null ? this.contactPersonImage.hashCode() : 0)) * 31;
        result = (result + (this.contactPersonName != null ? this.contactPersonName.hashCode() : 0)) * 31;
        result = (result + (this.contactPersonCountryCode != null ? this.contactPersonCountryCode.hashCode() : 0)) * 31;
        result = (result + (this.contactPersonMobileNumber != null ? this.contactPersonMobileNumber.hashCode() : 0)) * 31;
        result = (result + (this.serviceManagerImage != null ? this.serviceManagerImage.hashCode() : 0)) * 31;
        result = (result + (this.serviceManagerName != null ? this.serviceManagerName.hashCode() : 0)) * 31;
        result = (result + (this.serviceManagerEmail != null ? this.serviceManagerEmail.hashCode() : 0)) * 31;
        result = (result + (this.serviceManagerCountryCode != null ? this.serviceManagerCountryCode.hashCode() : 0)) * 31;
        return result + (this.serviceManagerMobileNumber != null ? this.serviceManagerMobileNumber.hashCode() : 0);
    }

    /**
     * Lists every field as name=value in constructor order after the class name; a null string
     * appended to the StringBuilder shows as the text null.
     */
    public String toString() {
        StringBuilder sb = StringUtils.newBuilder("HomeInfoDataModel(userCompanyName=");
        sb.append(this.userCompanyName);
        sb.append(", userProfileName=");
        sb.append(this.userProfileName);
        sb.append(", profileStoreImage=");
        sb.append(this.profileStoreImage);
        sb.append(", profileStoreName=");
        sb.append(this.profileStoreName);
        sb.append(", profileStoreCity=");
        sb.append(this.profileStoreCity);
        sb.append(", profileStorePhone=");
        sb.append(this.profileStorePhone);
        sb.append(", profileStoreId=");
        sb.append(this.profileStoreId);
        sb.append(", contactPersonImage=");
        sb.append(this.contactPersonImage);
        sb.append(", contactPersonName=");
        sb.append(this.contactPersonName);
        sb.append(", contactPersonCountryCode=");
        sb.append(this.contactPersonCountryCode);
        sb.append(", contactPersonMobileNumber=");
        sb.append(this.contactPersonMobileNumber);
        sb.append(", serviceManagerImage=");
        sb.append(this.serviceManagerImage);
        sb.append(", serviceManagerName=");
        sb.append(this.serviceManagerName);
        sb.append(", serviceManagerEmail=");
        sb.append(this.serviceManagerEmail);
        sb.append(", serviceManagerCountryCode=");
        sb.append(this.serviceManagerCountryCode);
        sb.append(", serviceManagerMobileNumber=");
        // The last value and the closing parenthesis go through StringUtils.appendAndBuild, whose
        // String result is returned.
        return StringUtils.appendAndBuild(sb, this.serviceManagerMobileNumber, ")");
    }
}
