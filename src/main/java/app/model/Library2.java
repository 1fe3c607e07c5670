/*
 * Bundles a name with a list of Campaign items for passing through an Android Parcel.
 * writeToParcel writes the name, the item count and each item. readFromParcel reads them in that
 * order and appends to items. indexOfItem looks up an item's position by equality.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Library2 implements Parcelable {
    public String         name="";
    public ArrayList<Campaign> items = null;


    public Library2(){name="";items=new ArrayList<Campaign>();

    }



    public static void fillFromParcel(Library2 v, Parcel pvalue){
        v.readFromParcel(pvalue);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Library2 v=this;
        dest.writeString(v.name);
        int c=v.items.size();
        dest.writeInt(c);

        for (int i = 0; i < c; i++) {
            dest.writeParcelable(v.items.get(i), flags);
        }


    }

    public final void readFromParcel(Parcel value) {
        Library2 v=this;

        v.name=value.readString();
        int c=value.readInt();

        for(int i=0; i<c;i++){
            Campaign fv=(Campaign)value.readParcelable(Library2.class.getClassLoader());
            v.items.add(fv);
        }

    }

    public int indexOfItem(Campaign valueMember){
        int results=-1;
        // Only items with an id above zero are searched. An id of 0 or less returns -1 even if an
        // equal item is in the list.
        if(valueMember.id > 0){
            results =this.items.indexOf(valueMember);
        }
        return results;
    }

    @Override
    public int describeContents() {  return 0;  }

    public static final Parcelable.Creator<Library2> CREATOR=new LibraryCreator2();

}
