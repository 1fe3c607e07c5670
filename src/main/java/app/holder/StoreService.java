/*
 * Retrofit service that GETs the full URL passed at call time and emits a CountryFrStoresModel.
 */
package app.holder;

import selnevik.vms.network.model.CountryFrStoresModel;

public interface StoreService {



        @retrofit2.http.GET
        public io.reactivex.Observable<CountryFrStoresModel>
        fetchCountryStores(@retrofit2.http.Url String id);



}
