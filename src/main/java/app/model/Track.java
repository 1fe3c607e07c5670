/*
 * Describes one track and moves it through an Android Parcel as 38 values: the core metadata
 * first, then the download and speech fields. writeToParcel and readFromParcel must list the
 * fields in exactly the same order and types, since a Parcel carries no field names. Equality and
 * hashing both come from trackId alone, so collections and indexOf treat tracks with the same id
 * as one. The null-replacing getters let callers treat title, subtitle and artist as never null.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *    Parcelable record of a single track
 *    ==============================================================
 *    NOTE:  Most attributes start as zero, null or empty placeholders
 *********************************************************************/
public class Track implements Parcelable {

    /**
     * The only field that equals and hashCode look at.
     */
    public int trackId;
    public String title;
    public String artist;
    public String album;

    public int duration;
    public int discNumber;
    public int trackNumber;

    public int quality;
    public boolean flagged;
    public int rating;


    public String genre;
    public String comment;
    public String subtitle;

    public long addedTime;
    public long playCount;
    public String lyrics;

    public String coverUrl;
    public String sourceUrl;
    /**
     * These fields get their starting values here. Neither constructor assigns them, yet all of
     * them are written to and read from the parcel.
     */
    public int count = 0;
    public int groupG = 0;
    public int itemE = 0;
    public int itemF = 0;
    public int status = 0;
    public int speechId = 0;
    public int speakerId = 0;
    public String chapterName = "";
    public String speakerName = "";
    public String speechName = "";
    public String trackUrl = "";
    public String speakerThumbnail = "";
    public String categoryName = "";
    public long currentSize = 0;
    public int downloadSpeed = 0;
    public int downloadedMb = 0;
    public String filePath = "";
    public int progress = 0;
    public long totalSize = 0;
    public String trackLength = "";

    /*** Simple constructor ****/
    public Track() {
        Track.class.getSimpleName();
        trackId = 0;
        discNumber = 0;
        trackNumber = 0;
        duration = 0;
        title = null;
        // artist, coverUrl and sourceUrl start empty, while title, album, genre, comment, subtitle
        // and lyrics start null.
        artist = "";
        album = null;
        flagged = false;
        rating = 0;
        quality = 0;
        genre = null;
        comment = null;
        subtitle = null;
        addedTime = 0;
        playCount = 0;
        lyrics = null;
        coverUrl = "";
        sourceUrl = "";
    }

    /*** Constructor with a track id ****/
    public Track(int trackId) {
        Track.class.getSimpleName();
        // Sets only the id. Every other field gets the same starting value as in the no-argument
        // constructor.
        this.trackId = trackId;
        this.discNumber = 0;
        this.trackNumber = 0;
        this.duration = 0;
        this.title = null;
        this.artist = "";
        this.album = null;
        this.flagged = false;
        this.rating = 0;
        this.quality = 0;
        this.genre = null;
        this.comment = null;
        this.subtitle = null;
        this.addedTime = 0;
        this.playCount = 0;
        this.lyrics = null;
        this.coverUrl ="";
        this.sourceUrl = "";
    }

    public static void fillFromParcel(Track v, Parcel pvalue){
        v.readFromParcel(pvalue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        boolean retValue=false;
        try {
            // Any object that is not a Track, including null, makes instanceof false and gives
            // false.
            retValue =(other instanceof Track)
                  && (trackId == ((Track) other).trackId);
        }
        catch (Exception e) {
        }
        return retValue;
    }

    @Override
    public int hashCode() {
        // Hashes the decimal text of the id; for example, 42 becomes "42".hashCode(). Equal ids
        // give equal text, which keeps this consistent with equals.
        return ("" +trackId).hashCode();
    }

    public String getTitle() {
        // Stores the empty string in the field, so after this call title itself is no longer null.
        // getSubtitle and getArtist do the same.
        if (title==null) {
            title="";
        }
        return title;
    }

    public String getSubtitle() {
        if (subtitle==null) {
            subtitle="";
        }
        return subtitle;
    }

    public int getTrackId() {
        return trackId;
    }

    public String getArtist() {
        if (artist==null) {
            artist="";
        }
        return artist;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Track v=this;
        dest.writeInt(v.trackId);
        // Write order is not declaration order: discNumber and trackNumber come before duration,
        // and readFromParcel mirrors this.
        dest.writeInt(v.discNumber);
        dest.writeInt(v.trackNumber);
        dest.writeInt(v.duration);
        dest.writeString(v.title);
        dest.writeString(v.artist);
        dest.writeString(v.album);
        // The boolean travels as the int 1 or 0. On reading, any value other than 1 becomes false.
        dest.writeInt(v.flagged ? 1 : 0);
        dest.writeInt(v.rating);
        dest.writeInt(v.quality);
        dest.writeString(v.genre);
        dest.writeString(v.comment);
        dest.writeString(v.subtitle);
        dest.writeLong(v.addedTime);
        dest.writeLong(v.playCount);
        dest.writeString(v.lyrics);
        dest.writeString(v.coverUrl);
        dest.writeString(v.sourceUrl);
        dest.writeInt(count);
        dest.writeInt(groupG);
        dest.writeInt(itemE);
        dest.writeInt(itemF);
        dest.writeInt(status);
        dest.writeInt(speechId);
        dest.writeInt(speakerId);
        dest.writeString(chapterName);
        dest.writeString(speakerName);
        dest.writeString(speechName);
        dest.writeString(trackUrl);
        dest.writeString(speakerThumbnail);
        dest.writeString(categoryName);
        dest.writeLong(currentSize);
        dest.writeInt(downloadSpeed);
        dest.writeInt(downloadedMb);
        dest.writeString(filePath);
        dest.writeInt(progress);
        dest.writeLong(totalSize);
        dest.writeString(trackLength);
    }

    /**
     * Overwrites every field, starting with trackId, from the parcel's current position. The
     * caller must place the parcel at the start of a Track written by writeToParcel.
     */
    public final void readFromParcel(Parcel value) {
        Track v=this;
        v.trackId=value.readInt();
        v.discNumber=value.readInt();
        v.trackNumber=value.readInt();
        v.duration=value.readInt();
        v.title=value.readString();
        v.artist=value.readString();
        v.album=value.readString();
        v.flagged=value.readInt() == 1;
        v.rating=value.readInt();
        v.quality=value.readInt();
        v.genre=value.readString();
        v.comment=value.readString();
        v.subtitle=value.readString();
        v.addedTime=value.readLong();
        v.playCount=value.readLong();
        v.lyrics=value.readString();
        v.coverUrl=value.readString();
        v.sourceUrl=value.readString();
        // This block mirrors writeToParcel from count through trackLength. Adding a field means
        // adding it at the same spot in both methods.
        count = value.readInt();
        groupG = value.readInt();
        itemE = value.readInt();
        itemF = value.readInt();
        status = value.readInt();
        speechId = value.readInt();
        speakerId = value.readInt();
        chapterName = value.readString();
        speakerName = value.readString();
        speechName = value.readString();
        trackUrl = value.readString();
        speakerThumbnail = value.readString();
        categoryName = value.readString();
        currentSize = value.readLong();
        downloadSpeed = value.readInt();
        downloadedMb = value.readInt();
        filePath = value.readString();
        progress = value.readInt();
        totalSize = value.readLong();
        trackLength = value.readString();
    }

    public static final Parcelable.Creator<Track> CREATOR=new TrackCreator();


    /**
     * Unlike getTitle, these return the field unchanged, so a null read from a parcel comes back
     * as null.
     */
    public String getChapterName() {
        return chapterName;
    }

    public String getSpeechName() {
        return speechName;
    }

    public String getTrackLength() {
        return trackLength;
    }

}
