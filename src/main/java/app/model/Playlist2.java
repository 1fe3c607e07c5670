/*
 * Bundles a name with a list of Track objects for passing through an Android Parcel. writeToParcel
 * writes the name, the track count and each track. readFromParcel reads them in that order and
 * appends to tracks.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Playlist2 implements Parcelable {
    public String         name="";
    public ArrayList<Track> tracks  = null;


    public Playlist2(){name="";tracks=new ArrayList<Track>();

    }



    public static void fillFromParcel(Playlist2 v, Parcel pvalue){
        v.readFromParcel(pvalue);
    }

    public ArrayList<Track> getTracks(){
        // Replaces a null tracks field with a new empty list before returning it.
        if(this.tracks ==null){this.tracks =new ArrayList<Track>();}

        return this.tracks;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Playlist2 v=this;
        dest.writeString(v.name);
        int c=v.tracks.size();
        dest.writeInt(c);

        for (int i = 0; i < c; i++) {
            dest.writeParcelable(v.tracks.get(i), flags);
        }


    }

    public final void readFromParcel(Parcel value) {
        Playlist2 v=this;

        v.name=value.readString();
        int c=value.readInt();

        for(int i=0; i<c;i++){
            Track fv=(Track)value.readParcelable(Playlist2.class.getClassLoader());
            v.tracks.add(fv);
        }

    }

    public int indexOfTrack(Track valueMember){
        int results=-1;
        // Ids of 0 or below always give -1. Otherwise the first track with the same trackId is
        // found, since Track.equals compares only ids; for example, Track(7) matches any stored
        // track with id 7.
        if(valueMember.trackId > 0){
            results =this.tracks.indexOf(valueMember);
        }
        return results;
    }

    @Override
    public int describeContents() {  return 0;  }

    public static final Parcelable.Creator<Playlist2> CREATOR=new PlaylistCreator2();

}
