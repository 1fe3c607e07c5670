/*
 * Bundles a name with a list of MembershipCard entries for passing through an Android Parcel.
 * writeToParcel emits the name, the entry count and then each card. readFromParcel consumes them
 * in that same order, so both sides must change together.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Album2 implements Parcelable {
    public String               name="";
    public ArrayList<MembershipCard> songs = null;


    public Album2() {
        name="";
        songs=new ArrayList<>();
    }



    public static void fillFromParcel(Album2 v, Parcel pvalue){
        v.readFromParcel(pvalue);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Album2 v=this;
        dest.writeString(v.name);
        int c=v.songs.size();
        dest.writeInt(c);

        for (int i = 0; i < c; i++) {
            dest.writeParcelable(v.songs.get(i), flags);
        }


    }

    public final void readFromParcel(Parcel value) {
        Album2 v=this;

        v.name=value.readString();
        int c=value.readInt();

        // Entries are appended to the existing list, so reading into an instance that already
        // holds songs keeps those songs.
        for(int i=0; i<c;i++){
            MembershipCard fv=(MembershipCard)value.readParcelable(Album2.class.getClassLoader());
            v.songs.add(fv);
        }

    }

    @Override
    public int describeContents() {  return 0;  }

    public static final Parcelable.Creator<Album2> CREATOR=new AlbumCreator2();

}
