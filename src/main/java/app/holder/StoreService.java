package app.holder;

import selnevik.vms.network.model.CountryFrStoresModel;

/**
 * Declares one call, fetchCountryStores, which takes a String id and yields a
 * CountryFrStoresModel.
 */
public interface StoreService {



        @m.c.e_2
        public f.b.i_2<CountryFrStoresModel>
        fetchCountryStores(@m.c.u String id);



}
