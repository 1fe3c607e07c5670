/*
 * Holds an ordered list of Category entries for passing through an Android Parcel. writeToParcel
 * writes only the entry count and the entries. readFromParcel reads the count and appends that
 * many entries. addEntry and indexOfEntry look entries up by equality.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Queue implements Parcelable {
    public        ArrayList<Category>  entries = null;



    public Queue(){

        entries=new ArrayList<Category>();
    }



    public static void fillFromParcel(Queue v, Parcel pvalue){
        v.readFromParcel(pvalue);
    }

    public int indexOfEntry (Category valueMember){
        int results=-1;
        // An entry whose position is -1 is never searched and yields -1.
        if(valueMember.position != -1){
            results =this.entries.indexOf(valueMember);
        }
        return results;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Queue v=this;

        int c=v.entries.size();
        dest.writeInt(c);

        for (int i = 0; i < c; i++) {
            dest.writeParcelable(v.entries.get(i), flags);
        }


    }

    public final void readFromParcel(Parcel value) {
        Queue v=this;


        int c=value.readInt();

        for(int i=0; i<c;i++){
            Category fv=(Category)value.readParcelable(Queue.class.getClassLoader());
            v.entries.add(fv);
        }

    }

    public void addEntry(Category valueMember){
        // Skips values already present by equals, whereas readFromParcel appends without this
        // check.
        if(!this.entries.contains(valueMember)){this.entries.add(valueMember);}
    }


    @Override
    public int describeContents() {  return 0;  }

    public static final Parcelable.Creator<Queue> CREATOR=new QueueCreator();

}
