package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class LoginInfo implements Parcelable {
    public String authId = "";
    public String msisdn = "";
    public String phoneAuth = "";
    public int shareType = 0;
    public String email = "";
    public String accessToken = "";
    public String name = "";
    public String oauthToken = "";
    public String oauthTokenSecret = "";
    public String picture = "";
    public String profileId = "";
    public String token = "";
    public String tokenInfo = "";
    public String tokenSecret = "";
    public int type = 0;
    public String userId = "";
    public String userName = "";
    public int whichLogin = 0;

    public static final Parcelable.Creator<LoginInfo> CREATOR = new ItemCreator3();

    public LoginInfo() {
    }

    public String getEmail() {
        if (email == null)
            email = "";
        return email;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
    }

    public void setOauthTokenSecret(String oauthTokenSecret) {
        this.oauthTokenSecret = oauthTokenSecret;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenInfo(String tokenInfo) {
        this.tokenInfo = tokenInfo;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWhichLogin(int whichLogin) {
        this.whichLogin = whichLogin;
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
        dest.writeString(authId);
        dest.writeString(msisdn);
        dest.writeString(phoneAuth);
        dest.writeInt(shareType);
        dest.writeString(email);
        dest.writeString(accessToken);
        dest.writeString(name);
        dest.writeString(oauthToken);
        dest.writeString(oauthTokenSecret);
        dest.writeString(picture);
        dest.writeString(profileId);
        dest.writeString(token);
        dest.writeString(tokenInfo);
        dest.writeString(tokenSecret);
        dest.writeInt(type);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeInt(whichLogin);
    }

    public final void readFromParcel(Parcel in) {
        authId = in.readString();
        msisdn = in.readString();
        phoneAuth = in.readString();
        shareType = in.readInt();
        email = in.readString();
        accessToken = in.readString();
        name = in.readString();
        oauthToken = in.readString();
        oauthTokenSecret = in.readString();
        picture = in.readString();
        profileId = in.readString();
        token = in.readString();
        tokenInfo = in.readString();
        tokenSecret = in.readString();
        type = in.readInt();
        userId = in.readString();
        userName = in.readString();
        whichLogin = in.readInt();
    }

    public static void fillFromParcel(LoginInfo v, Parcel in) {
        v.readFromParcel(in);
    }
}
