package app.holder;

import selnevik.vms.network.model.CountryDetailSt;

import java.util.ArrayList;

public final class CountryRepository {

    public StoreService apiEndPoints;

    public StoreListener  listener;

    public b.n.v<ArrayList<CountryDetailSt>> liveData;

    /**
     * Static, so it is shared across all instances. CountryListAppender appends to it and
     * setCountries replaces it.
     */
    public static ArrayList<CountryDetailSt> countries=new ArrayList<CountryDetailSt>();

    public CountryRepository(StoreService apiEndPoints, StoreListener listener) {



        // Null arguments fail before any field is assigned. The throw null raises
        // NullPointerException if the call before it returns.
        if(apiEndPoints==null)
        {
            h.b.b.e_2.a("apiEndPoints");
            throw null;
        }
        if(listener==null)
        {
            h.b.b.e_2.a("listener");
            throw null;
        }
        this.apiEndPoints=apiEndPoints;
        this.listener=listener;

        this.liveData=new b.n.v<ArrayList<CountryDetailSt>>();
    }

    /**
     * Always null, so callers must not dereference it.
     */
    public static final CountryRepository EMPTY = null;

    public  static final ArrayList<CountryDetailSt> getCountries() {

        return countries;
    }

    public final b.n.v<ArrayList<CountryDetailSt>> getLiveData() {
        return liveData;
    }

    /**
     * Null is rejected. Otherwise the list is replaced, not merged.
     */
    public static final void setCountries(ArrayList<CountryDetailSt> value) {
        if(value==null)
        {
            h.b.b.e_2.a("value");
            throw null;
        }

        countries=value;
    }
}
