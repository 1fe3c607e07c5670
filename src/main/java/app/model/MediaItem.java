/*
 * Carries one media entry and flattens it into a Parcel: a PathNode source, URL, raw bytes with
 * their length, title, caption, a NetworkConfig, string headers and named Bitmap thumbnails.
 * CREATOR points at MessageCreator, which must read the fields in the exact order writeToParcel
 * writes them.
 */
package app.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class MediaItem implements Parcelable {

    public PathNode source;
    public String url;
    /**
     * Stays -1 until setData receives a non-null array.
     */
    public int byteCount;
    public byte[] data;
    public String title;
    public String caption;
    public NetworkConfig meta = null;
    public Map<String, String> headers = null;
    public Map<String, Bitmap> thumbnails = null;


    public MediaItem() {
        this.source = null;
        this.url = null;
        this.byteCount = -1;
        // Data, headers and thumbnails start as empty containers rather than null.
        this.data = new byte[0];
        this.title = null;
        this.caption = "";
        this.meta = null;
        this.headers = new HashMap();
        this.thumbnails = new HashMap();
    }


    public static final Creator<MediaItem> CREATOR = new MessageCreator();


    public void setSource(PathNode pathNode) {
        this.source = pathNode;
    }


    public void setUrl(String url) {
        this.url = url;
    }


    public void setCaption(String str) {
        this.caption = str;
    }


    public String getUrl() {
        return url;
    }


    public String getTitle() {
        return title;
    }


    public PathNode getSource() {
        return source;
    }


    @Override
    public String toString() {
        // Uses the source's path as the text form, so the source must be set before this is
        // called.
        return source.getPath();
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order defines the wire format: source, url, byteCount, data, title, caption, meta,
        // headers, thumbnails.
        parcel.writeParcelable(this.source, flags);
        parcel.writeString(this.url);
        parcel.writeInt(this.byteCount);
        parcel.writeByteArray(this.data);
        parcel.writeString(this.title);
        parcel.writeString(this.caption);
        parcel.writeParcelable(this.meta, flags);
        parcel.writeMap(this.headers);
        parcel.writeMap(this.thumbnails);
    }


    public void setData(byte[] data) {
        // A null array leaves byteCount at its previous value while data still becomes null. For
        // example, after setData(new byte[12]) then setData(null), byteCount stays 12.
        this.byteCount = data != null ? data.length : this.byteCount;
        this.data = data;
    }


    public void setTitle(String str) {
        this.title = str;
    }


    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

}
