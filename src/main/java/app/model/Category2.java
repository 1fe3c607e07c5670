/*
 * Moves a category's id, name, description, sortOrder and LabelledItem list through an Android
 * Parcel. Identity rests on id alone: equals compares only ids and hashCode returns the id, so two
 * records with the same id collide in sets and maps whatever their other fields hold.
 * writeToParcel writes the scalar fields, the label count and each label, and readFromParcel reads
 * them back in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 *    Parcelable record of a category
 *    ==============================================================
 *    with its sort order and labelled items
 *********************************************************************/
public class Category2 implements Parcelable {
    public int id;

    @Override
    public boolean equals(Object o) {
        boolean results=false;
        try {
            results =(o instanceof Category2)
                    && (id == ((Category2) o).id);
        }
        catch (Exception e) {
        }

        return results;
    }

    @Override
    public int hashCode() {
        return this.id ;
    }

    public String name;
    public String description;
    public int sortOrder;

    public ArrayList<LabelledItem > labels;



    /*** Default constructor ****/
    public Category2() {
        Category2.class.getSimpleName();
        this.id = -1;
        this.name = null;
        this.description = null;
        this.sortOrder = -1;
        this.labels = null;
        // The later assignments are the ones that hold. A new record has id -1, sortOrder -1, an
        // empty name and description, and an empty labels list that readFromParcel appends into.
        this.id = -1;
        this.name = "";
        this.description = "";
        this.sortOrder = -1;
        this.labels = new ArrayList<LabelledItem>();

    }
    public static void fillFromParcel(Category2 v, Parcel pvalue){
        v.readFromParcel(pvalue);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Category2 v=this;
        dest.writeInt(v.id);
        dest.writeString(v.name);
        dest.writeString(v.description);
        dest.writeInt(v.sortOrder);

        // The count written ahead of the items tells readFromParcel how many labels follow, and
        // labels must not be null here.
        int c=v.labels.size();
        dest.writeInt(c);

        for (int i = 0; i < c; i++) {
            dest.writeParcelable(v.labels.get(i), flags);
        }


    }

    public final void readFromParcel(Parcel value) {
        Category2 v=this;

        v.id=value.readInt();
        v.name=value.readString();
        v.description=value.readString();
        v.sortOrder=value.readInt();

        int c=value.readInt();

        for(int i=0; i<c;i++){
            LabelledItem fv=(LabelledItem)value.readParcelable(ItemBundle.class.getClassLoader());
            v.labels.add(fv);
        }

    }

    @Override
    public int describeContents() {  return 0;  }

    public static final Parcelable.Creator<Category2> CREATOR=new CategoryCreator();




}
