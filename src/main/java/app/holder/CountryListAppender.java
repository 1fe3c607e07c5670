/*
 * RxJava consumer that appends the countries from a country/store response to the static list in
 * CountryRepository. One shared instance is created when the class loads.
 */
package app.holder;

import selnevik.vms.network.model.CountryDetailSt;
import selnevik.vms.network.model.CountryFrStoresModel;
import selnevik.vms.network.model.DataListCount;
import selnevik.vms.network.model.ResponseDataCount;
import selnevik.vms.network.model.ResponseDetailsCount;

import java.util.ArrayList;

public final class CountryListAppender<T> implements io.reactivex.functions.Consumer {



    @Override
    public final void accept(Object t) {
        // Any object that is not a CountryFrStoresModel fails this cast with a ClassCastException.
        CountryFrStoresModel it = (CountryFrStoresModel)t;

        ResponseDetailsCount details= it.getResponseDetails();
        // A null at any level (details, data, list or its country details) leaves the shared list
        // as it was.
        if(details!=null)
        {
            ResponseDataCount data=details.getResponseData();
            if(data!=null)
            {
                DataListCount list=data.getCountryList();
                ArrayList<CountryDetailSt> countryDetailSts= null;
                if(list!=null)
                {
                    countryDetailSts=list.getCountryDetail();
                    // Appends rather than replaces, so getting the same response twice lists each
                    // country twice.
                    if(countryDetailSts!=null)
                        CountryRepository.getCountries().addAll(countryDetailSts);
                }

            }
        }
    }

    public static final CountryListAppender instance;

    public CountryListAppender() {
    }

    static {
        instance = new CountryListAppender<>();
    }

}
