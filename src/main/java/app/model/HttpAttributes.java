package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * HTTP settings of a request: secure, cacheable, timeout, retry count and content type.
 */
public class HttpAttributes implements Parcelable {
    public boolean cacheable = false;
    public String contentType = "";
    public int retryCount = 0;
    public boolean secure = false;
    public int timeout = 0;

    public static final Parcelable.Creator<HttpAttributes> CREATOR = new Parcelable.Creator<HttpAttributes>() {
        @Override
        public HttpAttributes createFromParcel(Parcel in) {
            HttpAttributes v = new HttpAttributes();
            v.readFromParcel(in);
            return v;
        }

        @Override
        public HttpAttributes[] newArray(int size) {
            return new HttpAttributes[size];
        }
    };

    public HttpAttributes() {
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
        dest.writeInt(cacheable ? 1 : 0);
        dest.writeString(contentType);
        dest.writeInt(retryCount);
        dest.writeInt(secure ? 1 : 0);
        dest.writeInt(timeout);
    }

    public final void readFromParcel(Parcel in) {
        cacheable = in.readInt() == 1;
        contentType = in.readString();
        retryCount = in.readInt();
        secure = in.readInt() == 1;
        timeout = in.readInt();
    }

}
