/*
 * Holds connection settings: flags, timeouts, host names, a last-update value, a url and an
 * HttpAttributes object, and moves them through a parcel. The no-arg constructor sets defaults.
 * readFromParcel, reached through readInto from NetworkConfigCreator, then overwrites those
 * defaults field by field in the exact order writeToParcel uses.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NetworkConfig implements Parcelable {
    public static final Creator<NetworkConfig> CREATOR = new NetworkConfigCreator();
    public boolean autoConnect;
    public int connectTimeout;
    public boolean enabled;
    public String host;
    public long lastUpdate;
    public int readTimeout;
    public String proxyHost;
    public boolean useProxy;
    /**
     * url and httpAttributes start null and are written last, after lastUpdate.
     */
    public String url = null;
    public HttpAttributes httpAttributes = null;

    /**
     * These defaults last only for an instance built in code; a parcel read replaces every field,
     * url and httpAttributes included.
     */
    public NetworkConfig() {
        this.enabled = true;
        this.autoConnect = true;
        this.connectTimeout = 30 * 1000;
        this.readTimeout = 30 * 1000;
        this.host = "ZYX";
        this.useProxy = false;
        this.proxyHost = null;
        this.lastUpdate = -1;
    }

    public static void readInto(NetworkConfig config, Parcel parcel) {
        config.readFromParcel(parcel);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as single bytes, 1 or 0, and all ten values must keep this order for
     * readFromParcel.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (this.enabled ? 1 : 0));
        parcel.writeByte((byte) (this.autoConnect ? 1 : 0));
        parcel.writeInt(this.connectTimeout);
        parcel.writeInt(this.readTimeout);
        parcel.writeString(this.host);
        parcel.writeByte((byte) (this.useProxy ? 1 : 0));
        parcel.writeString(this.proxyHost);
        parcel.writeLong(this.lastUpdate);
        parcel.writeString(url);
        parcel.writeParcelable(httpAttributes, i);
    }

    public final void readFromParcel(Parcel parcel) {
        // A boolean reads back as true only when its byte is 1.
        this.enabled = 1 == parcel.readByte();
        this.autoConnect = 1 == parcel.readByte();
        this.connectTimeout = parcel.readInt();
        this.readTimeout = parcel.readInt();
        this.host = parcel.readString();
        this.useProxy = 1 == parcel.readByte();
        this.proxyHost = parcel.readString();
        this.lastUpdate = parcel.readLong();
        url = parcel.readString();
        // HttpAttributes' class loader is passed so that readParcelable can find the nested
        // object's class.
        httpAttributes = parcel.readParcelable(HttpAttributes.class.getClassLoader());
    }
}
