/*
 * Holds a rectangle tagged with an int kind and moves it across Android Parcels. writeToParcel
 * emits kind and then x, y, width and height, and the Parcel constructor reads them back in that
 * same order. CREATOR delegates to CoordinateCreator, which calls that constructor.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Coordinate implements Parcelable {
    public Coordinate(int kind, double x, double y, double width, double height) {
        this.kind = 0;
        this.kind = kind;
        this.x = x;
        this.y = y;
        this.height = height;
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Kind 0 yields an empty string. Any other kind joins the fields with commas, so kind 1 at
     * (2,3) sized 4 by 5 gives 1,2.0,3.0,4.0,5.0.
     */
    public String toString() {
        String data = "";

        if(this.kind == 0) {
            data = "";
        } else {
            data = (this.kind + "," + this.x + "," + this.y + "," + this.width + "," + this.height);
        }
        return data;
    }



    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.kind);
        out.writeDouble(this.x);
        out.writeDouble(this.y);
        out.writeDouble(this.width);
        out.writeDouble(this.height);
    }



    public Coordinate(Parcel in) {
        this.kind = in.readInt();
        this.x = in.readDouble();
        this.y = in.readDouble();
        this.width = in.readDouble();
        this.height = in.readDouble();
    }


    public int kind = 0;
    public double x;
    public double y;
    public double height;
    public double width;


    public static final Parcelable.Creator<Coordinate> CREATOR = new CoordinateCreator();
}
