/*
 * RxJava consumer that publishes the country details from a response to its repository's LiveData.
 * It then tells the repository's listener that setup is done.
 */
package app.holder;

import app.ui.listeners2.StoreListFragment;

import selnevik.vms.network.model.CountryDetailSt;
import selnevik.vms.network.model.CountryFrStoresModel;
import selnevik.vms.network.model.DataListCount;
import selnevik.vms.network.model.ResponseDataCount;
import selnevik.vms.network.model.ResponseDetailsCount;

import java.util.ArrayList;

public final class CountryRepositoryUpdater<T> implements io.reactivex.functions.Consumer {

    public final CountryRepository repository;

    @Override
    public final void accept(Object t) {

        CountryFrStoresModel it = (CountryFrStoresModel) t;

        androidx.lifecycle.MutableLiveData<ArrayList<CountryDetailSt>> liveData=this.repository.getLiveData();
        ResponseDetailsCount details= it.getResponseDetails();
        // Stays null when details, data or the list are missing, so observers get null rather than
        // an empty list.
        ArrayList<CountryDetailSt> countryDetailSts = null;
        if(details!=null)
        {
            ResponseDataCount data=details.getResponseData();
            if(data!=null)
            {
                DataListCount list=data.getCountryList();

                if(list!=null)
                    countryDetailSts=list.getCountryDetail();

            }
        }

        // postValue hands the value to the main thread, so observers may see it after
        // onSetupComplete has run. The listener must be a StoreListFragment, or the cast below
        // throws.
        liveData.postValue(countryDetailSts);

        ((StoreListFragment)this.repository.listener).onSetupComplete();
    }

    public CountryRepositoryUpdater(CountryRepository repository) {
        this.repository = repository;
    }


}
