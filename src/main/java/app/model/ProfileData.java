package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class ProfileData implements Parcelable {
    public String address = "";
    public int brandId = 0;
    public String brandImage = "";
    public String brandName = "";
    public String channelTitle = "";
    public String charset = "";
    public String chartName = "";
    public String chartTitle = "";
    public String city = "";
    public String company = "";
    public String company1 = "";
    public String companyName = "";
    public String country = "";
    public String countryCode = "";
    public String dateOfBirth = "";
    public String description = "";
    public String dob = "";
    public String driverCountryIso = "";
    public String driverEmail = "";
    public String driverFirstName = "";
    public String driverLastName = "";
    public String driverMobile = "";
    public String email = "";
    public String email1 = "";
    public String firstName = "";
    public int gender = -1;
    public ArrayList<Hobby> hobbies = new ArrayList<>();
    public String hobbyIds = "";
    public String imagePath = "";
    public String imageUrl = "";
    public String interests = "";
    public String isoCountryCode1 = "";
    public String lastName = "";
    public String licensePlate = "";
    public String localName = "";
    public String location = "";
    public String lyrics = "";
    public String mobile = "";
    public String mobile1 = "";
    public String mobileNumber = "";
    public String msisdn = "";
    public String name = "";
    public String organization = "";
    public String owner = "";
    public String phone = "";
    public String profileBrandImage = "";
    public String profileCountryCode = "";
    public String profileEmail = "";
    public String profileMsisdn = "";
    public String profileStoreCity = "";
    public String profileStoreImage = "";
    public String profileStoreName = "";
    public String recordQ = "";
    public String recordU = "";
    public String secondVersion = "";
    public String server = "";
    public String skypeId = "";
    public String state = "";
    public String storeImage = "";
    public String storeName = "";
    public String storeNote = "";
    public String subtitle = "";
    public String text = "";
    public String title = "";
    public int totalT = 0;
    public String type = "";
    public String value = "";
    public int vehicleId = 0;
    public int vehicleType = 0;
    public int vehicleTypeId = 0;
    public String version = "";
    public String website = "";
    public int year = 0;
    public String zip = "";
    public String photoUrl = "";
    public int departmentId = 0;
    public String profileFirstName = "";
    public int profileId = 0;
    public String profileLastName = "";
    public int storeId = 0;
    public int storeProfileId = 0;
    public int code = 0;
    public int mode = 0;

    public static final Parcelable.Creator<ProfileData> CREATOR = new ProfileDataCreator();

    public ProfileData() {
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

    public String getCompany1() {
        if (company1 == null)
            company1 = "";
        return company1;
    }

    public String getDateOfBirth() {
        if (dateOfBirth == null)
            dateOfBirth = "";
        return dateOfBirth;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDob() {
        if (dob == null)
            dob = "";
        return dob;
    }

    public String getDriverFirstName() {
        if (driverFirstName == null)
            driverFirstName = "";
        return driverFirstName;
    }

    public String getDriverLastName() {
        if (driverLastName == null)
            driverLastName = "";
        return driverLastName;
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

    public String getLicensePlate() {
        if (licensePlate == null)
            licensePlate = "";
        return licensePlate;
    }

    public String getLocalName() {
        if (localName == null)
            localName = "";
        return localName;
    }

    public String getLocation() {
        if (location == null)
            location = "";
        return location;
    }

    public String getName() {
        if (name == null)
            name = "";
        return name;
    }

    public String getProfileFirstName() {
        if (profileFirstName == null)
            profileFirstName = "";
        return profileFirstName;
    }

    public int getProfileId() {
        return profileId;
    }

    public String getProfileLastName() {
        if (profileLastName == null)
            profileLastName = "";
        return profileLastName;
    }

    public String getState() {
        if (state == null)
            state = "";
        return state;
    }

    public int getStoreId() {
        return storeProfileId;
    }

    public int getStoreProfileId() {
        return storeProfileId;
    }

    public String getTitle() {
        if (title == null)
            title = "";
        return title;
    }

    public String getZip() {
        if (zip == null)
            zip = "";
        return zip;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStoreId(int storeId) {
        this.storeProfileId = storeId;
    }

    public void setStoreProfileId(int storeProfileId) {
        this.storeProfileId = storeProfileId;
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
        dest.writeString(address);
        dest.writeInt(brandId);
        dest.writeString(brandImage);
        dest.writeString(brandName);
        dest.writeString(channelTitle);
        dest.writeString(charset);
        dest.writeString(chartName);
        dest.writeString(chartTitle);
        dest.writeString(city);
        dest.writeString(company);
        dest.writeString(company1);
        dest.writeString(companyName);
        dest.writeString(country);
        dest.writeString(countryCode);
        dest.writeString(dateOfBirth);
        dest.writeString(description);
        dest.writeString(dob);
        dest.writeString(driverCountryIso);
        dest.writeString(driverEmail);
        dest.writeString(driverFirstName);
        dest.writeString(driverLastName);
        dest.writeString(driverMobile);
        dest.writeString(email);
        dest.writeString(email1);
        dest.writeString(firstName);
        dest.writeInt(gender);
        dest.writeTypedList(hobbies);
        dest.writeString(hobbyIds);
        dest.writeString(imagePath);
        dest.writeString(imageUrl);
        dest.writeString(interests);
        dest.writeString(isoCountryCode1);
        dest.writeString(lastName);
        dest.writeString(licensePlate);
        dest.writeString(localName);
        dest.writeString(location);
        dest.writeString(lyrics);
        dest.writeString(mobile);
        dest.writeString(mobile1);
        dest.writeString(mobileNumber);
        dest.writeString(msisdn);
        dest.writeString(name);
        dest.writeString(organization);
        dest.writeString(owner);
        dest.writeString(phone);
        dest.writeString(profileBrandImage);
        dest.writeString(profileCountryCode);
        dest.writeString(profileEmail);
        dest.writeString(profileMsisdn);
        dest.writeString(profileStoreCity);
        dest.writeString(profileStoreImage);
        dest.writeString(profileStoreName);
        dest.writeString(recordQ);
        dest.writeString(recordU);
        dest.writeString(secondVersion);
        dest.writeString(server);
        dest.writeString(skypeId);
        dest.writeString(state);
        dest.writeString(storeImage);
        dest.writeString(storeName);
        dest.writeString(storeNote);
        dest.writeString(subtitle);
        dest.writeString(text);
        dest.writeString(title);
        dest.writeInt(totalT);
        dest.writeString(type);
        dest.writeString(value);
        dest.writeInt(vehicleId);
        dest.writeInt(vehicleType);
        dest.writeInt(vehicleTypeId);
        dest.writeString(version);
        dest.writeString(website);
        dest.writeInt(year);
        dest.writeString(zip);
        dest.writeString(photoUrl);
        dest.writeInt(departmentId);
        dest.writeString(profileFirstName);
        dest.writeInt(profileId);
        dest.writeString(profileLastName);
        dest.writeInt(storeId);
        dest.writeInt(storeProfileId);
        dest.writeInt(code);
        dest.writeInt(mode);
    }

    public final void readFromParcel(Parcel in) {
        address = in.readString();
        brandId = in.readInt();
        brandImage = in.readString();
        brandName = in.readString();
        channelTitle = in.readString();
        charset = in.readString();
        chartName = in.readString();
        chartTitle = in.readString();
        city = in.readString();
        company = in.readString();
        company1 = in.readString();
        companyName = in.readString();
        country = in.readString();
        countryCode = in.readString();
        dateOfBirth = in.readString();
        description = in.readString();
        dob = in.readString();
        driverCountryIso = in.readString();
        driverEmail = in.readString();
        driverFirstName = in.readString();
        driverLastName = in.readString();
        driverMobile = in.readString();
        email = in.readString();
        email1 = in.readString();
        firstName = in.readString();
        gender = in.readInt();
        in.readTypedList(hobbies, Hobby.CREATOR);
        hobbyIds = in.readString();
        imagePath = in.readString();
        imageUrl = in.readString();
        interests = in.readString();
        isoCountryCode1 = in.readString();
        lastName = in.readString();
        licensePlate = in.readString();
        localName = in.readString();
        location = in.readString();
        lyrics = in.readString();
        mobile = in.readString();
        mobile1 = in.readString();
        mobileNumber = in.readString();
        msisdn = in.readString();
        name = in.readString();
        organization = in.readString();
        owner = in.readString();
        phone = in.readString();
        profileBrandImage = in.readString();
        profileCountryCode = in.readString();
        profileEmail = in.readString();
        profileMsisdn = in.readString();
        profileStoreCity = in.readString();
        profileStoreImage = in.readString();
        profileStoreName = in.readString();
        recordQ = in.readString();
        recordU = in.readString();
        secondVersion = in.readString();
        server = in.readString();
        skypeId = in.readString();
        state = in.readString();
        storeImage = in.readString();
        storeName = in.readString();
        storeNote = in.readString();
        subtitle = in.readString();
        text = in.readString();
        title = in.readString();
        totalT = in.readInt();
        type = in.readString();
        value = in.readString();
        vehicleId = in.readInt();
        vehicleType = in.readInt();
        vehicleTypeId = in.readInt();
        version = in.readString();
        website = in.readString();
        year = in.readInt();
        zip = in.readString();
        photoUrl = in.readString();
        departmentId = in.readInt();
        profileFirstName = in.readString();
        profileId = in.readInt();
        profileLastName = in.readString();
        storeId = in.readInt();
        storeProfileId = in.readInt();
        code = in.readInt();
        mode = in.readInt();
    }

    public static void readFrom(ProfileData v, Parcel in) {
        v.readFromParcel(in);
    }
}
