/*
 * Holds the country service, its listener and a LiveData of country details. It also keeps a
 * static country list shared by all instances and filled by consumers such as CountryListAppender.
 */
package app.holder;

import selnevik.vms.network.model.CountryDetailSt;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CountryRepository {

    public StoreService apiEndPoints;

    public StoreListener  listener;

    public androidx.lifecycle.MutableLiveData<ArrayList<CountryDetailSt>> liveData;

    public static ArrayList<CountryDetailSt> countries=new ArrayList<CountryDetailSt>();

    public CountryRepository(StoreService apiEndPoints, StoreListener listener) {



        // A null apiEndPoints or listener ends in a NullPointerException before any field is set.
        if(apiEndPoints==null)
        {
            Intrinsics.checkNotNullParameter(apiEndPoints, "apiEndPoints");
            throw null;
        }
        if(listener==null)
        {
            Intrinsics.checkNotNullParameter(listener, "listener");
            throw null;
        }
        this.apiEndPoints=apiEndPoints;
        this.listener=listener;

        this.liveData=new androidx.lifecycle.MutableLiveData<ArrayList<CountryDetailSt>>();
    }

    public static final CountryRepository EMPTY = null;

    /**
     * Returns the shared list itself, so a caller that adds to it, as CountryListAppender does,
     * changes what every reader sees.
     */
    public  static final ArrayList<CountryDetailSt> getCountries() {

        return countries;
    }

    public final androidx.lifecycle.MutableLiveData<ArrayList<CountryDetailSt>> getLiveData() {
        return liveData;
    }

    /**
     * Replaces the shared list. A null value throws a NullPointerException and keeps the old list.
     */
    public static final void setCountries(ArrayList<CountryDetailSt> value) {
        if(value==null)
        {
            Intrinsics.checkNotNullParameter(value, "value");
            throw null;
        }

        countries=value;
    }
}
