/*
 * Builds a Product and fills it from the parcel through Product.readInto; newArray gives a Product
 * array of null slots.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProductCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        Product product = new Product();
        Product.readInto(product, parcel);
        return product;
    }

    public Object[] newArray(int i) {
        return new Product[i];
    }
}
