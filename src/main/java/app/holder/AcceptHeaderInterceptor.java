/*
 * OkHttp interceptor that makes every request it handles ask for XML. One shared static instance
 * is created when the class loads, for reuse.
 */
package app.holder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class AcceptHeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // header() replaces any Accept value already set, so a caller cannot ask for another type
        // through this chain.
        builder.header("Accept", "application/xml");
        Request request = builder.build();
        return chain.proceed(request);
    }

    public static final AcceptHeaderInterceptor instance;

    public AcceptHeaderInterceptor() {
    }

    static {
        instance = new AcceptHeaderInterceptor();
    }
}
