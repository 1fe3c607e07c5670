/*
 * RxJava consumer that logs each country/store response and the configured API base URL at error
 * level. One shared instance is created when the class loads.
 */
package app.holder;

import android.util.Log;

import app.config2.AppConfig;

import selnevik.vms.network.model.CountryFrStoresModel;

public final class CountryResultLogger<T> implements io.reactivex.functions.Consumer {
    @Override
    public final void accept(Object t) {
        // Anything other than a CountryFrStoresModel fails this cast.
        CountryFrStoresModel it = (CountryFrStoresModel)t;
        Log.e("result countries",it.toString());
        Log.e("server Ip", AppConfig.getApiBaseUrl());

        io.reactivex.Observable.just(it);
    }

    public static final CountryResultLogger instance;

    public CountryResultLogger() {
    }

    static {
        instance = new CountryResultLogger<>();
    }
}
