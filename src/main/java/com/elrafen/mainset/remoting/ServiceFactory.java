/*
 * Hands out one cached dynamic proxy per service interface, keyed by class name, and picks the
 * invocation handler from the interface's ApiService annotation. init() sets the base URL and
 * parsed URI and clears the cache, so proxies created afterwards are built against the new URL.
 */
package com.elrafen.mainset.remoting;

import android.text.TextUtils;

import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.invacationhandler.APIRestInvocationHandler;
import com.elrafen.mainset.remoting.invacationhandler.DataRemoteInvocationHandler;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.HashMap;

public class ServiceFactory {
    private final static HashMap<String, Object> serviceMap = new HashMap<>();
    public static String URL;

    private static URI uri = null;

    /**
     * An ApiService annotation with a non-empty name selects APIRestInvocationHandler; a missing
     * annotation or an empty name selects RemoteInvocationHandler.
     */
    public synchronized static <T> T get(Class<T> clz) {
        String key = clz.getName();
        if (!serviceMap.containsKey(key)) {
            ApiService apiService = clz.getAnnotation(ApiService.class);
            String nameService = apiService != null ? apiService.name() : "";
            RemoteInvocationHandler _rh = TextUtils.isEmpty(nameService) ? new RemoteInvocationHandler(clz) : new APIRestInvocationHandler(clz);

            Object instance = Proxy.newProxyInstance(clz.getClassLoader(), new Class[]{clz}, _rh);
            serviceMap.put(key, instance);
        }
        return (T) serviceMap.get(key);
    }
    /**
     * Uses the same cache key as get(clz). For a given class, whichever overload runs first
     * decides the handler that both overloads return until the next init().
     */
    public synchronized static <T> T get(Class<T> clz, boolean withData) {
        if (!withData) return get(clz);
        String key = clz.getName();
        if (!serviceMap.containsKey(key)) {
            Object instance = Proxy.newProxyInstance(clz.getClassLoader(),
                    new Class[]{clz},
                    new DataRemoteInvocationHandler(clz));
            serviceMap.put(key, instance);
        }
        return (T) serviceMap.get(key);
    }

    public synchronized static void init(String baseUrl) {
        try {
            if (baseUrl.endsWith("/")) baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
            uri = new URI(baseUrl);
            System.out.println("init service with " + baseUrl);
            URL = baseUrl;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        serviceMap.clear();

    }

    public static URI getUri() {
        return uri;
    }

    public static String getCurrentHost() {
        return uri == null ? "" : uri.getHost();
    }

    /**
     * Returns 0 only before a URI is set. A URI without an explicit port gives -1.
     */
    public static int getCurrentPort() {
        return uri == null ? 0 : uri.getPort();
    }
}
