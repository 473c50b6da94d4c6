/*
 * Builds and shares the OkHttp client used for service calls, with fixed redirect, retry, timeout
 * and TLS settings and an interceptor that adds auth headers to outgoing requests. okHttpClient()
 * lazily creates one shared client under the class lock, while okHttpClient(true, cache) builds a
 * fresh client on every call. The interceptor reads the token at request time through
 * provideToken(), which prefers the cached token and falls back to the registered ITokenProvider.
 * shutdownClient stops a client's dispatcher and connection pool and, for the shared client,
 * clears the reference so the next okHttpClient() call builds it again.
 */
package com.elrafen.ondeck.dataservices;

import android.text.TextUtils;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

public class BaseHttpClientService {

    public static final String X_AUTH_TOKEN = "X-Auth-Token";
    public static final String X_TU_TEAM = "X-TU-Team";
    protected Constants.ACTION action = Constants.ACTION.NONE;

    public BaseHttpClientService() {
    }

    public BaseHttpClientService(Constants.ACTION actionName) {
        action = actionName;
    }

    private static OkHttpClient okHttpClient;
    /**
     * Both factory methods lock on the class, so concurrent first calls build only one shared
     * client.
     */
    public static synchronized OkHttpClient okHttpClient() {
        return okHttpClient(false, /*Cache cache*/null);
    }

    /**
     * Returns the shared client without creating it, so the result is null before the first
     * okHttpClient() call and after shutdownClient has run on the shared client.
     */
    public static OkHttpClient getOkHttpClientInstance(){
        return okHttpClient;
    }

    // A new instance is not stored as the shared client.
    public static synchronized OkHttpClient okHttpClient(boolean newInstance, Cache cache) {
        // With newInstance false and a client already built, the cache argument is ignored and the
        // existing client is returned.
        if (!newInstance && okHttpClient != null) {
            return okHttpClient;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        builder.retryOnConnectionFailure(true);

        // Debug builds use 45 s for both timeouts, while other builds allow 45 s to connect and 60
        // s to read.
        if (CoreAppService.BuildConfig.DEBUG) {
            builder.connectTimeout(45 * 1000, TimeUnit.MILLISECONDS);
            builder.readTimeout(45 * 1000, TimeUnit.MILLISECONDS);
        } else {
            builder.connectTimeout(45, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
        }


        if (cache != null) {
            builder.cache(cache);
        }


        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String token = provideToken();
                // Headers are added only when a token is available and the request has no
                // X-Auth-Token yet, so a request that sets its own token keeps it and gets no team
                // or User-Agent header from here.
                if (!TextUtils.isEmpty(token)) {
                    String authToken = request.header(X_AUTH_TOKEN);
                    if (TextUtils.isEmpty(authToken)) {
                        Request.Builder newRequestBuilder = request.newBuilder();

                        newRequestBuilder.addHeader(X_AUTH_TOKEN, token);
                        newRequestBuilder.addHeader(X_TU_TEAM, CacheDataManager.getTeamAlias());
                        newRequestBuilder.addHeader("User-Agent", CoreAppService.getInstance().getUserAgentString());
                        Request newRequest = newRequestBuilder
                                .build();
                        return chain.proceed(newRequest);
                    }
                }
                return chain.proceed(request);
            }
        });


        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2,TlsVersion.TLS_1_1,TlsVersion.TLS_1_0)
                .build();

        // Listing CLEARTEXT lets plain http URLs through, because OkHttp rejects them when no
        // cleartext spec is configured.
        List<ConnectionSpec> connectionSpecList = new ArrayList<ConnectionSpec>();
        connectionSpecList.add(cs);
        connectionSpecList.add(ConnectionSpec.COMPATIBLE_TLS);
        connectionSpecList.add(ConnectionSpec.CLEARTEXT);

        builder.connectionSpecs(connectionSpecList);

        OkHttpClient newClient = builder.build();
        if(!newInstance) {
            okHttpClient = newClient;
        }
        return newClient;
    }

    static ITokenProvider tokenProvider;
    public static String provideToken() {
        // The cached token wins, and the provider is asked only when the cache holds none, so the
        // result can still be null or empty.
        String accessToken = CacheDataManager.getToken();
        if(TextUtils.isEmpty(accessToken) && tokenProvider != null) {
            accessToken = tokenProvider.getToken();
        }
        return accessToken;
    }

    public interface ITokenProvider {
        String getToken();
    }

    public static void shutdownClient(OkHttpClient client){
        if(client == null){
            return;
        }
        try {
            client.dispatcher().executorService().shutdown();
            client.connectionPool().evictAll();
        }catch (Throwable e){
            e.printStackTrace();
        }
        // Only the shared client is forgotten here, while clients built with newInstance are just
        // shut down.
        if(client == okHttpClient){
            okHttpClient = null;
        }
    }
}
