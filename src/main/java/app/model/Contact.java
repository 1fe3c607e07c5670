package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class Contact implements Parcelable {
    public String actionDateTime = "";
    public int actionStatus = 0;
    public int active = 0;
    public String address = "";
    public String altUrl = "";
    public String billingStatus = "";
    public String campaignNotification = "";
    public String city = "";
    public String code = "";
    public String company = "";
    public int contactId = 0;
    public int count = 0;
    public String country = "";
    public String creationTypeId = "";
    public String date = "";
    public String departmentName = "";
    public String description = "";
    public String detail = "";
    public String displayName = "";
    public String dob = "";
    public String email = "";
    public String extInfo = "";
    public String extInfo1 = "";
    public String extInfo10 = "";
    public String extInfo11 = "";
    public String extInfo12 = "";
    public String extInfo13 = "";
    public String extInfo14 = "";
    public String extInfo15 = "";
    public String extInfo16 = "";
    public String extInfo17 = "";
    public String extInfo18 = "";
    public String extInfo19 = "";
    public String extInfo2 = "";
    public String extInfo20 = "";
    public String extInfo3 = "";
    public String extInfo4 = "";
    public String extInfo5 = "";
    public String extInfo6 = "";
    public String extInfo7 = "";
    public String extInfo8 = "";
    public String extInfo9 = "";
    public String extra = "";
    public String firstName = "";
    public String footer = "";
    public String footerK = "";
    public String footerL = "";
    public String footerM = "";
    public int gender = 0;
    public String group = "";
    public int id = 0;
    public String image = "";
    public String images = "";
    public String insertDateTime = "";
    public String interest = "";
    public int isActive = 0;
    public String isMobileUser = "";
    public String isValidNumber = "";
    public String isoCountryCode = "";
    public String label = "";
    public String lastName = "";
    public String message = "";
    public String mobileCountryCode = "";
    public String mobileNumber = "";
    public String note = "";
    public String path = "";
    public String phone = "";
    public int rank = 0;
    public String reference = "";
    public int retryCount = 0;
    public int returnCode = 0;
    public String returnTime = "";
    public String routing = "";
    public String skypeId = "";
    public String state = "";
    public int status = 0;
    public String storeName = "";
    public String subtitle = "";
    public String suffix = "";
    public String summary = "";
    public String thumbnailUrl = "";
    public String timestamp = "";
    public String title = "";
    public String token = "";
    public String typeCode = "";
    public String typeName = "";
    public String url = "";
    public String value = "";
    public String venue = "";
    public String weight = "";
    public String zip = "";
    public String contactNumber = "";
    public String department = "";
    public String name = "";
    public String phoneNumber = "";
    public String phonePrefix = "";
    public String midName = "";
    public String fullName = "";

    public static final Parcelable.Creator<Contact> CREATOR = new ItemCreator2();

    public Contact() {
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAddress() {
        if (address == null)
            address = "";
        return address;
    }

    public String getCity() {
        if (city == null)
            city = "";
        return city;
    }

    public String getCompany() {
        if (company == null)
            company = "";
        return company;
    }

    public String getContactNumber() {
        if (contactNumber == null)
            contactNumber = "";
        return contactNumber;
    }

    public String getCountry() {
        if (country == null)
            country = "";
        return country;
    }

    public String getDepartment() {
        if (department == null)
            department = "";
        return department;
    }

    public String getDepartmentName() {
        if (departmentName == null)
            departmentName = "";
        return departmentName;
    }

    public String getDescription() {
        if (description == null)
            description = "";
        return description;
    }

    public String getDob() {
        if (dob == null)
            dob = "";
        return dob;
    }

    public String getEmail() {
        if (email == null)
            email = "";
        return email;
    }

    public String getExtInfo1() {
        if (extInfo1 == null)
            extInfo1 = "";
        return extInfo1;
    }

    public String getExtInfo2() {
        if (extInfo2 == null)
            extInfo2 = "";
        return extInfo2;
    }

    public String getFirstName() {
        if (firstName == null)
            firstName = "";
        return firstName;
    }

    public String getLastName() {
        if (lastName == null)
            lastName = "";
        return lastName;
    }

    public String getMobileCountryCode() {
        if (mobileCountryCode == null)
            mobileCountryCode = "";
        return mobileCountryCode;
    }

    public String getMobileNumber() {
        if (mobileNumber == null)
            mobileNumber = "";
        return mobileNumber;
    }

    public String getName() {
        if (name == null)
            name = "";
        return name;
    }

    public String getPhone() {
        if (phone == null)
            phone = "";
        return phone;
    }

    public String getPhoneNumber() {
        if (phoneNumber == null)
            phoneNumber = "";
        return phoneNumber;
    }

    public String getPhonePrefix() {
        if (phonePrefix == null)
            phonePrefix = "";
        return phonePrefix;
    }

    public String getState() {
        if (state == null)
            state = "";
        return state;
    }

    public String getStoreName() {
        if (storeName == null)
            storeName = "";
        return storeName;
    }

    public String getZip() {
        if (zip == null)
            zip = "";
        return zip;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMidName(String midName) {
        this.midName = midName;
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
        dest.writeString(actionDateTime);
        dest.writeInt(actionStatus);
        dest.writeInt(active);
        dest.writeString(address);
        dest.writeString(altUrl);
        dest.writeString(billingStatus);
        dest.writeString(campaignNotification);
        dest.writeString(city);
        dest.writeString(code);
        dest.writeString(company);
        dest.writeInt(contactId);
        dest.writeInt(count);
        dest.writeString(country);
        dest.writeString(creationTypeId);
        dest.writeString(date);
        dest.writeString(departmentName);
        dest.writeString(description);
        dest.writeString(detail);
        dest.writeString(displayName);
        dest.writeString(dob);
        dest.writeString(email);
        dest.writeString(extInfo);
        dest.writeString(extInfo1);
        dest.writeString(extInfo10);
        dest.writeString(extInfo11);
        dest.writeString(extInfo12);
        dest.writeString(extInfo13);
        dest.writeString(extInfo14);
        dest.writeString(extInfo15);
        dest.writeString(extInfo16);
        dest.writeString(extInfo17);
        dest.writeString(extInfo18);
        dest.writeString(extInfo19);
        dest.writeString(extInfo2);
        dest.writeString(extInfo20);
        dest.writeString(extInfo3);
        dest.writeString(extInfo4);
        dest.writeString(extInfo5);
        dest.writeString(extInfo6);
        dest.writeString(extInfo7);
        dest.writeString(extInfo8);
        dest.writeString(extInfo9);
        dest.writeString(extra);
        dest.writeString(firstName);
        dest.writeString(footer);
        dest.writeString(footerK);
        dest.writeString(footerL);
        dest.writeString(footerM);
        dest.writeInt(gender);
        dest.writeString(group);
        dest.writeInt(id);
        dest.writeString(image);
        dest.writeString(images);
        dest.writeString(insertDateTime);
        dest.writeString(interest);
        dest.writeInt(isActive);
        dest.writeString(isMobileUser);
        dest.writeString(isValidNumber);
        dest.writeString(isoCountryCode);
        dest.writeString(label);
        dest.writeString(lastName);
        dest.writeString(message);
        dest.writeString(mobileCountryCode);
        dest.writeString(mobileNumber);
        dest.writeString(note);
        dest.writeString(path);
        dest.writeString(phone);
        dest.writeInt(rank);
        dest.writeString(reference);
        dest.writeInt(retryCount);
        dest.writeInt(returnCode);
        dest.writeString(returnTime);
        dest.writeString(routing);
        dest.writeString(skypeId);
        dest.writeString(state);
        dest.writeInt(status);
        dest.writeString(storeName);
        dest.writeString(subtitle);
        dest.writeString(suffix);
        dest.writeString(summary);
        dest.writeString(thumbnailUrl);
        dest.writeString(timestamp);
        dest.writeString(title);
        dest.writeString(token);
        dest.writeString(typeCode);
        dest.writeString(typeName);
        dest.writeString(url);
        dest.writeString(value);
        dest.writeString(venue);
        dest.writeString(weight);
        dest.writeString(zip);
        dest.writeString(contactNumber);
        dest.writeString(department);
        dest.writeString(name);
        dest.writeString(phoneNumber);
        dest.writeString(phonePrefix);
        dest.writeString(midName);
        dest.writeString(fullName);
    }

    public final void readFromParcel(Parcel in) {
        actionDateTime = in.readString();
        actionStatus = in.readInt();
        active = in.readInt();
        address = in.readString();
        altUrl = in.readString();
        billingStatus = in.readString();
        campaignNotification = in.readString();
        city = in.readString();
        code = in.readString();
        company = in.readString();
        contactId = in.readInt();
        count = in.readInt();
        country = in.readString();
        creationTypeId = in.readString();
        date = in.readString();
        departmentName = in.readString();
        description = in.readString();
        detail = in.readString();
        displayName = in.readString();
        dob = in.readString();
        email = in.readString();
        extInfo = in.readString();
        extInfo1 = in.readString();
        extInfo10 = in.readString();
        extInfo11 = in.readString();
        extInfo12 = in.readString();
        extInfo13 = in.readString();
        extInfo14 = in.readString();
        extInfo15 = in.readString();
        extInfo16 = in.readString();
        extInfo17 = in.readString();
        extInfo18 = in.readString();
        extInfo19 = in.readString();
        extInfo2 = in.readString();
        extInfo20 = in.readString();
        extInfo3 = in.readString();
        extInfo4 = in.readString();
        extInfo5 = in.readString();
        extInfo6 = in.readString();
        extInfo7 = in.readString();
        extInfo8 = in.readString();
        extInfo9 = in.readString();
        extra = in.readString();
        firstName = in.readString();
        footer = in.readString();
        footerK = in.readString();
        footerL = in.readString();
        footerM = in.readString();
        gender = in.readInt();
        group = in.readString();
        id = in.readInt();
        image = in.readString();
        images = in.readString();
        insertDateTime = in.readString();
        interest = in.readString();
        isActive = in.readInt();
        isMobileUser = in.readString();
        isValidNumber = in.readString();
        isoCountryCode = in.readString();
        label = in.readString();
        lastName = in.readString();
        message = in.readString();
        mobileCountryCode = in.readString();
        mobileNumber = in.readString();
        note = in.readString();
        path = in.readString();
        phone = in.readString();
        rank = in.readInt();
        reference = in.readString();
        retryCount = in.readInt();
        returnCode = in.readInt();
        returnTime = in.readString();
        routing = in.readString();
        skypeId = in.readString();
        state = in.readString();
        status = in.readInt();
        storeName = in.readString();
        subtitle = in.readString();
        suffix = in.readString();
        summary = in.readString();
        thumbnailUrl = in.readString();
        timestamp = in.readString();
        title = in.readString();
        token = in.readString();
        typeCode = in.readString();
        typeName = in.readString();
        url = in.readString();
        value = in.readString();
        venue = in.readString();
        weight = in.readString();
        zip = in.readString();
        contactNumber = in.readString();
        department = in.readString();
        name = in.readString();
        phoneNumber = in.readString();
        phonePrefix = in.readString();
        midName = in.readString();
        fullName = in.readString();
    }

    public static void readInto(Contact v, Parcel in) {
        v.readFromParcel(in);
    }
}
