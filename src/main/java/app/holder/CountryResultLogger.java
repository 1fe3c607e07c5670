package app.holder;

import android.util.Log;

import app.config2.AppConfig;

import selnevik.vms.network.model.CountryFrStoresModel;

public final class CountryResultLogger<T> implements f.b.d.b_2 {
    @Override
    public final void accept(Object t) {
        // Any argument type other than CountryFrStoresModel throws ClassCastException.
        CountryFrStoresModel it = (CountryFrStoresModel)t;
        // Ordinary results and the API base URL are logged at error level.
        Log.e("result countries",it.toString());
        Log.e("server Ip", AppConfig.getApiBaseUrl());

        f.b.e.b.b_2.a(it, "value is null");
        d.e.a.a.e.c.a.c_2.a(new f.b.e.e.c.b_2(it));
    }

    public static final CountryResultLogger instance;

    public CountryResultLogger() {
    }

    static {
        instance = new CountryResultLogger<>();
    }
}
