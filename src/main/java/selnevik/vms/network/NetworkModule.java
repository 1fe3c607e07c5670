/*
 * Builds the Retrofit client behind StoreService: an OkHttp client with two interceptors,
 * 30-second connect, read and write timeouts and retry on connection failure, a Simple XML
 * converter for bodies, and an RxJava2 call adapter. getRetrofitRef builds a fresh Retrofit and
 * OkHttpClient on every call, so callers that keep the returned service avoid repeating that work.
 */
package selnevik.vms.network;

import androidx.annotation.Keep;

import app.holder.AcceptHeaderInterceptor;
import app.holder.StoreService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import java.util.concurrent.TimeUnit;

public final class NetworkModule {

    public static final NetworkModule INSTANCE = new NetworkModule();

    @Keep
    public static final StoreService getRetrofitRef() {
        Object endPoint = provideRetrofitInterface$TEO_Apps_lingerieRelease().create(StoreService.class);
        return (StoreService) endPoint;
    }

    @Keep
    public static final Retrofit provideRetrofitInterface$TEO_Apps_lingerieRelease() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://api.retail-service.example/");
        HttpLoggingInterceptor logging2 = new HttpLoggingInterceptor();
        // NONE logs no request or response data.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
        if (level != null) {
            logging2.setLevel(level);
            // Interceptors run in the order they are added, so the logger sees each request before
            // the Accept header interceptor does; at level NONE it writes nothing.
            OkHttpClient.Builder okhttpclient = (new OkHttpClient.Builder())
                    .addInterceptor(logging2)
                    .addInterceptor(AcceptHeaderInterceptor.instance);
            okhttpclient.connectTimeout(30L, TimeUnit.SECONDS);
            okhttpclient.readTimeout(30L, TimeUnit.SECONDS);
            okhttpclient.writeTimeout(30L, TimeUnit.SECONDS);
            okhttpclient.retryOnConnectionFailure(true);
            OkHttpClient okhttpclient2 = okhttpclient.build();
            retrofitBuilder.client(okhttpclient2);
            retrofitBuilder.addConverterFactory(SimpleXmlConverterFactory.create());
            // Calls made through this adapter subscribe on the RxJava io scheduler by default, so
            // callers need not choose a scheduler for the network work.
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()));
            Retrofit result = retrofitBuilder.build();
            return result;
        } else {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
    }
}
