/*
 * Rebuilds a MediaItem by reading its fields straight from the Parcel in a fixed order: source,
 * url, byteCount, the bytes, title, caption, meta, headers and thumbnails. The writing side must
 * match this order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MessageCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel value){
        MediaItem x=new MediaItem();

        x.source=(PathNode)value.readParcelable(PathNode.class.getClassLoader());
        x.url=value.readString();
        x.byteCount=value.readInt();
        // A negative byteCount, such as -1, gives an empty array instead of a
        // NegativeArraySizeException.
        if(-1 < x.byteCount){
            x.data=new byte[x.byteCount];
        }
        else{x.data=new byte[0];}

        value.readByteArray(x.data);
        x.title=value.readString();
        x.caption=value.readString();
        x.meta =(NetworkConfig)value.readParcelable(NetworkConfig.class.getClassLoader());
        value.readMap(x.headers, String.class.getClassLoader());
        value.readMap(x.thumbnails, String.class.getClassLoader());


        return x;
    }

    @Override
    public Object[] newArray(int size) {   return new MediaItem[size];   }

}
