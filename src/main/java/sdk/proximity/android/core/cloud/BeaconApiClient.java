package sdk.proximity.android.core.cloud;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.beacon.sdk.android.cloud.response.model.Device;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.beacon.api.EventHolder;
import app.beacon.api.NamespaceHolder;
import app.beacon.api.ProximityHolder;
import app.beacon.api.service.EventService;
import app.beacon.api.service.NamespaceService;
import app.beacon.api.service.ProximityService;
import app.beacon.json.DeviceAdapter;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the beacon cloud. Every request carries the API key header; devices are read
 * through DeviceAdapter.
 */
public class BeaconApiClient implements ApiClient {

    /**
     * The Retrofit of the client built last; ApiCallback reads error bodies with its converters.
     */
    public static volatile Retrofit current;

    public final Retrofit retrofit;
    public final NamespaceHolder namespaceHolder;
    public final ProximityHolder proximityHolder;
    public final EventHolder eventHolder;

    /**
     * @param apiKey         sent as the Api-Key header
     * @param baseUrl        the cloud address
     * @param timeoutSeconds connect and read timeout
     */
    public BeaconApiClient(final String apiKey, String baseUrl, int timeoutSeconds) {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder()
                                .header("Api-Key", apiKey == null ? "" : apiKey)
                                .header("Accept", "application/json")
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Device.class, new DeviceAdapter())
                .create();
        this.retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        current = this.retrofit;
        this.namespaceHolder = new NamespaceHolder(retrofit.create(NamespaceService.class));
        this.proximityHolder = new ProximityHolder(retrofit.create(ProximityService.class));
        this.eventHolder = new EventHolder(retrofit.create(EventService.class));
    }

    public NamespaceHolder namespaceHolder() {
        return namespaceHolder;
    }

    public ProximityHolder proximityHolder() {
        return proximityHolder;
    }

    public EventHolder eventHolder() {
        return eventHolder;
    }
}
