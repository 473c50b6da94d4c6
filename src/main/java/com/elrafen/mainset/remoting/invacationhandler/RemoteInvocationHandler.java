/*
 * Turns calls on an annotated Java interface into HTTP requests, through a dynamic proxy, and
 * turns the responses back into return values or exceptions. invoke reads the method's EndPoint,
 * Param and Header annotations and fills $name placeholders in the URL. It then builds a query
 * string, a JSON body or a multipart form, and opens the connection through initHttpUrlConnection.
 * A 2xx response goes through processDataResponse and parseResult. Other statuses become
 * exceptions, chosen by the method's Error annotations, by ApiErrorParser, or by the invalid-token
 * event. All instances share static state: two lazily built Gson instances, the session-activity
 * clock that drives a periodic logLastIn POST, and the proxy trust flag.
 */
package com.elrafen.mainset.remoting.invacationhandler;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.Strictness;
import com.google.gson.annotations.Expose;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.accesspermissions.PermissionDeniedException;
import com.elrafen.core.utilities.CollectionUtils;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.SavedFilterRequest;
import com.elrafen.mainset.remoting.AccountDetailTypeAdapter;
import com.elrafen.mainset.remoting.DateRangeParamTypeAdapter;
import com.elrafen.mainset.remoting.DateTypeAdapter;
import com.elrafen.mainset.remoting.InvokeEvent;
import com.elrafen.mainset.remoting.MultipartBinaryData;
import com.elrafen.mainset.remoting.MultipartUtility;
import com.elrafen.mainset.remoting.SavedFilterRequestValueStrategy;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.Cachable;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Errors;
import com.elrafen.mainset.remoting.base.Exclude;
import com.elrafen.mainset.remoting.base.Header;
import com.elrafen.mainset.remoting.base.JsonBody;
import com.elrafen.mainset.remoting.base.NonAuthenticatedApi;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.remoting.base.RootSerialize;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.remoting.handler.ApiError;
import com.elrafen.mainset.remoting.handler.ApiErrorChecker;
import com.elrafen.mainset.remoting.handler.ApiErrorParser;
import com.elrafen.mainset.remoting.serializer.ContentItemModelDeserializer;
import com.elrafen.mainset.service.request.DateRageParam;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Pref;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import javax.annotation.Nonnull;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RemoteInvocationHandler implements InvocationHandler {

    private static class AnnotationExclusionStrategy implements ExclusionStrategy {
        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            Exclude ex = fieldAttributes.getAnnotation(Exclude.class);
            return ex != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> aClass) {
            return false;
        }
    }

    private static class SerializationExposureStrategy implements ExclusionStrategy {

        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            Expose ann = fieldAttributes.getAnnotation(Expose.class);
            if (ann == null) return false;
            return !ann.serialize();
        }

        @Override
        public boolean shouldSkipClass(Class<?> aClass) {
            return false;
        }
    }

    /**
     * 1000*60*60*6 = 21,600,000 ms, six hours; onAPICalled sends at most one last-in ping per
     * window of this length.
     */
    private static final long SESSION_TIMEOUT = 1000 * 60 * 60 * 6;

    public static final String X_CLIENT_PLATFORM = "X-Client-Platform";
    public static final String X_CLIENT_PLATFORM_VALUE = "Android";
    public static final String X_TU_TEAM = "X-TU-Team";
    public static final String X_AUTH_TOKEN = "X-Auth-Token";
    public static final String UTF_8 = "UTF-8";
    protected Class<?> iface;
    @Nonnull
    String prefixUri = "";
    private AuthenticatedApi defaultAuthenticated;
    private static final int GET_NEW_TOKEN_TIMEOUT = 1000 * 60 * 60;
    private static final int HTTP_CONNECTION_TIMEOUT = 30 * 1000;
    /**
     * Shared by all handlers; set by doTrustToCertificates when a proxy is in use and cleared by
     * revertTrusted when a request goes out without one.
     */
    private static boolean doTrusted = false;
    /**
     * Preference key whose value is read on every connection by attachProxy, in the form host or
     * host:port.
     */
    public static final String PROXY_URL = "PROXY_URL";
    /**
     * Built on first use by createDeserializeGson and createSerializingGson and dropped by
     * reloadGsonParsers; every handler instance reuses the same two objects.
     */
    private static Gson gSon = null;
    private static Gson serializingGson = null;

    /**
     * Together with sessionStarted, this is the process-wide state read by onAPICalled;
     * initNewSession clears the timestamp and starts the session.
     */
    private static Date lastSessionActivityAt = null;
    private static boolean sessionStarted = false;

    public static final String TIME_SEPARATOR = "@@Time$$";
    public final static String SET_COOKIE_HEADER_FIELD = "Set-Cookie";

    /**
     * Reads the interface annotations once per handler. setFollowRedirects is a static switch for
     * all HttpURLConnections in the process; initHttpUrlConnection can still turn redirects off
     * per connection.
     */
    public RemoteInvocationHandler(Class<?> iface) {
        this.iface = iface;
        Api api = iface.getAnnotation(Api.class);
        if (api != null){
            prefixUri = api.uri();
        }
        defaultAuthenticated = this.iface.getAnnotation(AuthenticatedApi.class);
    	HttpURLConnection.setFollowRedirects(true);
    }

    /**
     * Lenient Gson used for every response and by isJSONValid and parseStringType. The built-in
     * adapters are registered first, then each type adapter registered with CoreAppService.
     * additionalConfigGsonBuilder gets the builder last, just before create.
     */
    public static Gson createDeserializeGson() {
        if (gSon == null){
            GsonBuilder b = new GsonBuilder()
                    .setStrictness(Strictness.LENIENT)
                    .addSerializationExclusionStrategy(new AnnotationExclusionStrategy())
                    .registerTypeAdapter(SavedFilterRequest.SavedFilterRequestValue.class, new SavedFilterRequestValueStrategy())
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .registerTypeAdapter(ContentItemBaseModel.class, new ContentItemModelDeserializer())
                .registerTypeHierarchyAdapter(DateRageParam.class, new DateRangeParamTypeAdapter());
            // Pretty printing only affects JSON written by this Gson, and only in debug builds.
            if (CoreAppService.BuildConfig.DEBUG) {
                b.setPrettyPrinting();
            }

            Map<Type, Object> registeredParser = CoreAppService.getInstance().getRegisteredJSONDeserialization();
            for (Map.Entry<Type, Object> entry : registeredParser.entrySet()){
                b.registerTypeAdapter(entry.getKey(), entry.getValue());
            }

            CoreAppService.getInstance().additionalConfigGsonBuilder(b);
            gSon = b.create();
        }
        return gSon;
    }

    /**
     * Rebuilds both Gson instances so that adapters registered with CoreAppService after first use
     * take effect for later calls.
     */
    public static void reloadGsonParsers(){
        gSon = null;
        serializingGson = null;
        createDeserializeGson();
        createSerializingGson();
    }

    public static Gson createSerializingGson() {
        if (serializingGson == null) {
            GsonBuilder b = new GsonBuilder()
                    .setStrictness(Strictness.LENIENT)
                    .addSerializationExclusionStrategy(new SerializationExposureStrategy())
                    .registerTypeAdapter(SavedFilterRequest.SavedFilterRequestValue.class, new SavedFilterRequestValueStrategy())
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .registerTypeAdapter(AccountDetail.class, new AccountDetailTypeAdapter())
                    .registerTypeHierarchyAdapter(DateRageParam.class, new DateRangeParamTypeAdapter()
                    );
            if (CoreAppService.BuildConfig.DEBUG) {
                b.setPrettyPrinting();
            }

            Map<Type, Object> registeredParser = CoreAppService.getInstance().getRegisteredJSONDeserialization();
            for (Map.Entry<Type, Object> entry : registeredParser.entrySet()){
                b.registerTypeAdapter(entry.getKey(), entry.getValue());
            }
            serializingGson = b.create();
        }
        return serializingGson;
    }

    /**
     * Bodiless POST carrying the session token. Reading the response code is what actually sends
     * the request; the response content is ignored, and any exception reaches onAPICalled, which
     * swallows it.
     */
    private void sendLastIn() throws Exception {
        String token = LocalDataManager.getInstance().getSessionToken();

        String url = ServiceFactory.URL + "/rest/ondeck/account/logLastIn";
        URL oURL = new URL(url);
        HttpURLConnection connection = null;
        try {
            connection = attachProxy(oURL);
            connection.setRequestMethod("POST");
            connection.setRequestProperty(X_CLIENT_PLATFORM, X_CLIENT_PLATFORM_VALUE);
            connection.setRequestProperty(X_AUTH_TOKEN, token);
            connection.setRequestProperty("Content-Type", "application/json");

            connection.getResponseCode();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

    /**
     * Runs before every proxied call. Nothing happens without a stored token or before
     * initNewSession. Otherwise the first call and any call more than six hours after the last
     * ping sends one. Example: a ping at 09:00, then a call at 14:00 sends nothing, and a call at
     * 15:01 pings and restarts the window. The window runs from the last ping, not from the last
     * call.
     */
    private void onAPICalled(Method method, Object[] args) {
        try {
            String token = LocalDataManager.getInstance().getSessionToken();
            if (StringUtils.isBlank(token)) {
                return;
            }

            if (!sessionStarted){
                return;
            }

            Date currentTime = new Date();

            if (lastSessionActivityAt == null || currentTime.getTime() > ( lastSessionActivityAt.getTime() + SESSION_TIMEOUT) ){
                // The timestamp moves before the send, so a failed ping still waits a full window
                // before the next attempt.
                lastSessionActivityAt = currentTime;
                try {
                    sendLastIn();
                }catch (Throwable ta){
                    ta.printStackTrace();
                }

            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Clearing the timestamp makes the next call with a token ping at once; invoke calls this
     * after a 2xx from an endpoint marked resetSession.
     */
    public static void initNewSession(){
        lastSessionActivityAt = null;
        sessionStarted = true;
    }

    private boolean isAPIRequireAuthenticated(Method method) {
        // True when either the method or its interface carries @AuthenticatedApi.
        return getAuthenticatedApi(method) != null || defaultAuthenticated != null;
    }

    private String getToken(Method method) {
        AuthenticatedApi authenticatedApi = getAuthenticatedApi(method);
        if (authenticatedApi == null) {
            authenticatedApi = defaultAuthenticated;
        }
        // there is some case the api service is a mix between authenticated and non-authenticated
        // the case is checking in case the request is not authenticated
        if (authenticatedApi != null) {
            String token = LocalDataManager.getInstance().getSessionToken();
            if (StringUtils.isBlank(token)) {
                Class<?> api = iface;
                NonAuthenticatedApi nonAuthenticatedApi = api.getAnnotation(NonAuthenticatedApi.class);
                if (nonAuthenticatedApi == null) {
                    throw new BaseException("Required Login API: " + method.getName());
                }
            }
            return token;
        } else {
            return StringUtils.EMPTY;
        }
    }

    private List<Annotation> getMethodAnnotations(Method method) {
        List<Annotation> errors = new ArrayList<>();
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof Errors) {
                Errors errorsAnnotation = (Errors) annotation;
                errors.addAll(Arrays.asList(errorsAnnotation.value()));
            } else {
                errors.add(annotation);
            }
        }
        return errors;
    }

    private ApiMethod getApiMethod(Method method) {
        EndPoint methodName = getEndPoint(method);
        if (methodName == null) {
            throw new RuntimeException("EndPoint is null");
        }
        return methodName.method();
    }

    /**
     * True when any Error annotation declares 301 or 302. Automatic redirects are then turned off
     * so invoke sees that status and can map it to the declared exception.
     */
    private boolean isRedirectRequest(List<Annotation> errors) {
        for (Annotation data : errors) {
            if (data instanceof com.elrafen.mainset.remoting.base.Error) {
                if (((com.elrafen.mainset.remoting.base.Error) data).code() == HttpURLConnection.HTTP_MOVED_PERM || ((com.elrafen.mainset.remoting.base.Error) data).code() == HttpURLConnection.HTTP_MOVED_TEMP) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isMultiPart(Method method) {
        RequestContentType contentType = getRequestContentType(method);
        ContentType currentType = ContentType.FORM_URL_ENCODED;
        if (contentType != null){
            currentType = contentType.contentType();
        }
        return ContentType.FORM_MULTIPART.equals(currentType);
    }

    private ContentType getContentType(Method method) {
        RequestContentType contentType = getRequestContentType(method);
        if (contentType == null) {
            return ContentType.FORM_URL_ENCODED;
        } else {
            return contentType.contentType();
        }
    }

    /**
     * Builds key=value pairs joined by '&'. A Collection value repeats its key once per element.
     * Example: {ids:[1,2], q:"a b"} gives ids=1&ids=2&q=a+b, in HashMap order. URLEncoder turns a
     * space into '+'.
     */
    private StringBuilder getURLQuery(Map<String, Object> paramMapping) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : paramMapping.entrySet()) {
            if (entry.getValue() instanceof Collection) {
                for (Object v : (Collection) entry.getValue()) {
                    if (query.length() != 0)
                        query.append('&');
                    query.append(URLEncoder.encode(entry.getKey(), UTF_8));
                    query.append('=');
                    query.append(URLEncoder.encode(getString(v), UTF_8));
                }
            } else {
                if (query.length() != 0)
                    query.append('&');
                query.append(URLEncoder.encode(entry.getKey(), UTF_8));
                query.append('=');
                query.append(URLEncoder.encode(String.valueOf(entry.getValue()), UTF_8));
            }
        }
        return query;
    }

    /**
     * Picks the same argument as getPostData: the second-to-last when any header argument was
     * collected and there are at least two arguments, otherwise the last. It is returned only when
     * it is a File.
     */
    private File getPostFile(Map<String,String> headerParams, Object[] args) {
        Object arg = null;
        if (!headerParams.isEmpty() && args != null && args.length >= 2) {
            arg = args[args.length - 2];
        } else if (args != null && args.length > 0) {
            arg = args[args.length - 1];
        }
        if ((arg instanceof File)) {
            LogUtil.d("  * API: post file: " + ((File) arg).getAbsolutePath());
            return (File) arg;
        }
        return null;
    }

    private StringBuilder getPostData(Map<String,String> headerParams, Object[] args) {
        StringBuilder result = new StringBuilder();

        Object arg = null;
        // For a method declared as (body, header) with a header collected, args.length is 2, so
        // args[0] is taken as the body.
        if (!headerParams.isEmpty() && args != null && args.length >= 2) {
            arg = args[args.length - 2];
        } else if (args != null && args.length > 0) {
            arg = args[args.length - 1];
        }

        JsonBody jsonBodyAnnotation = null;
        if (arg != null)
            jsonBodyAnnotation = arg.getClass().getAnnotation(JsonBody.class);
        String postData = null;
        if (!(arg instanceof File)) {
            if (jsonBodyAnnotation != null) {
                postData = arg.toString();
            } else if (arg instanceof JSONObject) {
                postData = arg.toString();
            } else {
                RootSerialize rootSerialize = null;
                if (arg != null) {
                    // Get annotation from class
                    rootSerialize = arg
                            .getClass().getAnnotation(RootSerialize.class);
                }
                // A null body still yields a valid empty JSON object, so the request always
                // carries a body.
                if (arg == null) {
                    postData = "{}";
                } else {
                    postData = createSerializingGson().toJson(arg);
                }
                // Add root tag
                if (rootSerialize != null && rootSerialize.includeRoot()) {
                    String root = rootSerialize.name();
                    if (root.isEmpty()) {
                        root = arg.getClass().getSimpleName().toLowerCase();
                    }
                    // The root key is written as a JSON string: a class UserInfo with an empty name
                    // gives {"userinfo": {...}}.
                    postData = String.format("{%s: %s}", createSerializingGson().toJson(root), postData);
                }
            }
        }

        if (postData != null) {
            LogUtil.d("  * API: post data: " + postData);
            result.append(postData);
        }
        return result;
    }

    private String getTargetUrl(Method method) {
        final String apiUrl = ServiceFactory.URL;
        EndPoint methodName = getEndPoint(method);
        if (methodName == null) {
            throw new RuntimeException("EndPoint is null");
        }

        return apiUrl + "/" + (!methodName.prefix().isEmpty() ? methodName.prefix() : prefixUri) + "/" + methodName.uri();
    }

    /**
     * Handles every call on the proxy. The order is: session ping, token, URL, sorting parameters,
     * query or body, connection, then result or exception. The token is checked before any request
     * is built, so a missing login fails without network traffic.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try{
            // Ping failures are logged and ignored, so the real call always goes ahead.
            onAPICalled(method, args);
        }catch (Throwable th){
            th.printStackTrace();
        }

        LogUtil.d("API: invoking " + method.getDeclaringClass().getName() + "."
                + method.getName() + "(" + (args != null ? args.length : 0)
                + ")");
        final EndPoint methodName = getEndPoint(method);
        if (methodName == null) {
            throw new RuntimeException("EndPoint is null");
        }
        String token = getToken(method);
        LogUtil.d("  * API: token = " + (StringUtils.isEmpty(token) ? "" : "***"));
        ApiMethod apiMethod = methodName.method();
        String url = getTargetUrl(method);
        LogUtil.d("  * API: URL = " + url);
        Annotation[][] paramAnnotations = method.getParameterAnnotations();
        List<Annotation> paramList = new ArrayList<Annotation>();
        boolean isMultiPart = isMultiPart(method);
        Map<String, Param> paramMap = new HashMap<>();
        Map<String, String> headerMap = new HashMap<>();
        Annotation postParam = null;
        // A Param marked postBody, outside multipart, becomes the body parameter and stays out of
        // paramList. Other Params join paramList in declaration order. Every Param is indexed by
        // name for the multipart writer. Header arguments are cast to String and keyed by the
        // Header's key.
        for (int i = 0; i < paramAnnotations.length; i++) {
            for (Annotation ann : paramAnnotations[i]) {
                if (ann instanceof Param) {
                    Param param = (Param) ann;
                    LogUtil.d("  * API: Got param " + param.name());
                    if (param.postBody() && !isMultiPart) {
                        postParam = ann;
                    } else {
                        paramList.add(ann);
                    }
                    paramMap.put(param.name(), param);
                } else if (ann instanceof Header) {
                    Header param = (Header) ann;
                    if (args != null && i < args.length) {
                        headerMap.put(param.key(), (String) args[i]);
                    }
                }
            }
        }
        Map<String, Object> params = new HashMap<String, Object>();
        Cachable cachable = method.getAnnotation(Cachable.class);
        String cacheKey = null;
        if (cachable != null) {
            cacheKey = iface.getSimpleName() + "#" + method.getName();
        }

        final boolean postBody = postBody(postParam);
        // process query arguments
        for (int i = 0; i < paramList.size(); i++) {
            Param param = (Param) paramList.get(i);
            Object arg = args[i];
            String key = param.name();
            // Encoded once and reused for the cache key and the URL placeholder. Example: "a b"
            // becomes a+b. The placeholder then gets a%20b, since '+' means a space only in query
            // strings and a literal plus was already encoded as %2B.
            String value = (arg == null) ? StringUtils.EMPTY : URLEncoder.encode(getString(arg), UTF_8);
            if (cachable != null) {
                cacheKey = cacheKey + "$" + key + ":" + value;
            }
            // A name found as $name in the URL becomes part of the path; every other name is sent
            // as a request parameter.
            if (url.contains("$" + key)) {// if there is $ then it's url parameter else request parameter.
                url = url.replace("$" + key, value.replace("+", "%20"));
            } else {
                // Split collections stay whole, so getURLQuery repeats the key and multipart adds
                // one part per element. Other collections are comma-joined by getString.
                if (param.split() && arg instanceof Collection) {
                    params.put(key, arg);
                } else {
                    // multipart keeps the raw value so files and uris can be sent as parts
                    Object val = isMultiPart ? arg
                            : ((arg == null) ? StringUtils.EMPTY : getString(arg));
                    params.put(key, val);
                }
            }
        }

        // The cache key is built and logged here; nothing else in this method reads it.
        if (cacheKey != null) {
            LogUtil.d("  * API: cacheKey = " + cacheKey);
        }
        StringBuilder postData = new StringBuilder();

        int paramCount = params.size();

        LogUtil.d("  * API: paramCount = " + paramCount + " post body " + postBody);
        // The body comes from one of three cases. Without a body param, with parameters and
        // outside multipart, the urlencoded query string is used. With a body param, getPostData
        // is used. In multipart, postData stays empty and the parameters are written as parts
        // later.
        if (!postBody && paramCount > 0 && !isMultiPart) {
            postData = getURLQuery(params);
        } else if (postBody) {
            postData = getPostData(headerMap, args);
        }
        long start = Calendar.getInstance().getTimeInMillis();

        // For GET, the query goes into the URL. Example: B/items with q=1 gives B/items?q=1,
        // B/items?a=2 gives B/items?a=2&q=1, and a URL ending in '?' gets no extra separator. For
        // other methods the same text is written as the request body.
        if (apiMethod == ApiMethod.GET)
            url = url + (!url.contains("?") ? "?" : (url.endsWith("?") || postData.length() == 0) ? "" : "&") + postData.toString();

        URL oURL = new URL(url);
        String relativeUrl = Utils.getRelativeUrlPath(oURL.toString());
        LogUtil.d("  * API: final " + apiMethod.toString() + " " + oURL);
        // The hook runs after the GET URL was built, so whatever it changes in the builder only
        // affects a written body; multipart skips it because its parts are not in postData.
        if (!isMultiPart) {
            processPostData(postData, method, args);
        }
        HttpURLConnection connection = null;
        try {
            List<Annotation> errors = getMethodAnnotations(method);

            connection = initHttpUrlConnection(method, args, oURL, errors, headerMap, token, postData, paramMap, params);

            long elapsed;
            // Reading the response code sends the request; elapsed covers connecting, writing the
            // body and waiting for the status.
            int responseCode = connection.getResponseCode();
            elapsed = Calendar.getInstance().getTimeInMillis() - start;
            LogUtil.d("  * API: Response code " + responseCode + "  ttl: " + elapsed);
            if (responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                // The body is logged only when the endpoint is marked traced.
                Object result = processDataResponse(connection, method, methodName.traced());
                LogUtil.d("  * API success with URL=" + oURL + ", relativeUrl=" + relativeUrl + ", TTL=" + elapsed);
                LogUtil.d(String.format("  * API %s with URL= %s , responseCode= %s , connection.getResponseMessage()= %s",
                        "SUCCESS", oURL, responseCode, getHeaderFields(connection)));
                CoreAppService.getInstance().sendGoogleAnalyticsResponseTime(oURL.toString(), relativeUrl, elapsed);
                if (methodName.resetSession()) {
                    initNewSession();
                }
                return result;
            } else {
                LogUtil.d("  * API failed with URL=" + oURL + ", relativeUrl=" + relativeUrl + ", responseCode=" + responseCode);
                if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    CoreAppService.getInstance().sendGoogleAnalyticsServerTimeOut(oURL.toString(), relativeUrl);
                }
                //send tracking event for server error
                if (responseCode >= 500) {
                    CoreAppService.getInstance().sendGoogleAnalyticsServerError(oURL.toString(), relativeUrl, String.valueOf(responseCode));
                }
                // The error body is parsed before any branch. errorCode merges the parsed error
                // with the HTTP status, and a positive value marks an application-level error.
                ApiError apiError = errorParser.errorJSONResponse(connection);
                int errorCode = ApiErrorChecker.Companion.getErrorCode(apiError, responseCode);

                // For unauthenticated methods, or when there is no positive error code, the first
                // Error annotation whose code matches the HTTP status decides the exception class.
                // That class needs a public constructor taking a String. Otherwise the reflective
                // lookup fails and the Throwable catch wraps the failure in a BaseException.
                if (!isAPIRequireAuthenticated(method) || errorCode <= 0) {
                    for (Annotation data : errors) {
                        if (data instanceof com.elrafen.mainset.remoting.base.Error) {
                            com.elrafen.mainset.remoting.base.Error error = (com.elrafen.mainset.remoting.base.Error) data;
                            if (error.code() == responseCode) {
                                Class<?> modelClass = error.clazz();
                                Constructor<?> modelConstructor = modelClass.getConstructor(String.class);

                                // Defaults to -1 when the error data has no httpCode entry.
                                int httpCode = -1;
                                if ((apiError.getErrorData() != null) && apiError.getErrorData().has("httpCode")){
                                    httpCode = apiError.getErrorData().getInt("httpCode");
                                }
                                BaseException apiException = (BaseException) modelConstructor.newInstance(apiError.getErrorMessage());
                                apiException.setExtra(apiError.getErrorData());
                                apiException.setHttpCode(httpCode);
                                apiException.parseHeaders(getHeaderFields(connection));

                                throw apiException;
                            }
                        }
                    }

                    // Without a matching annotation, a parsed error message becomes the parser's
                    // exception; otherwise the bare status code becomes the message.
                    LogUtil.d(String.format("  * API %s with URL= %s , responseCode= %s , connection.getResponseMessage()= %s",
                            "FAILED", oURL, responseCode, getHeaderFields(connection)));
                    if (!TextUtils.isEmpty(apiError.getErrorMessage())) {
                        throw errorParser.createBaseException(apiError, responseCode, getHeaderFields(connection));
                    }
                    throw new BaseException("" + responseCode);

                } else {
                    // 1002, or 1003 when the token cannot be re-acquired, means the token is invalid
                    if (errorCode == 1002 || (errorCode == 1003 && !reGetToken())) {
                        // Posts an invalid_token event carrying proxy, method and arguments so a
                        // subscriber can react or repeat the call, then fails this call. Since
                        // reGetToken returns false here, code 1003 also takes this path.
                        onResponseInvalidToken(proxy, method, args, errorCode);
                        throw new PermissionDeniedException(apiError.getErrorMessage());
                    } else {
                        // The token is read again here. If it still matches the one sent, the
                        // error is thrown with the HTTP status. If the stored token was replaced
                        // meanwhile, the request is sent once more with the new token. A retry
                        // that does not return 2xx falls through and throws with its HTTP status.
                        if (token.equalsIgnoreCase(getToken(method))) {
                            BaseException baseException = new BaseException(apiError.getErrorMessage());
                            baseException.setHttpCode(responseCode);
                            throw baseException;
                        }

                        // The retry reuses the same URL, body, headers and parameters with only
                        // the token changed; the logged and reported elapsed time is still the
                        // first attempt's.
                        connection = initHttpUrlConnection(method, args, oURL, errors, headerMap, getToken(method), postData, paramMap, params);
                        int code = connection.getResponseCode();
                        if (code >= HttpURLConnection.HTTP_OK && code < HttpURLConnection.HTTP_MULT_CHOICE) {
                            Object result = processDataResponse(connection, method, methodName.traced());
                            LogUtil.d("  * API success with URL=" + oURL + ", relativeUrl=" + relativeUrl + ", TTL=" + elapsed);
                            LogUtil.d(String.format("  * API %s with URL= %s , responseCode= %s , connection.getResponseMessage()= %s",
                                    "SUCCESS", oURL, code, getHeaderFields(connection)));
                            CoreAppService.getInstance().sendGoogleAnalyticsResponseTime(oURL.toString(), relativeUrl, elapsed);
                            if (methodName.resetSession()) {
                                initNewSession();
                            }
                            return result;
                        }
                    }
                }
            }
            // Reached only when the retry did not return 2xx; both message and httpCode come from
            // the retry's status.
            BaseException retryException = new BaseException("" + connection.getResponseCode());
            retryException.setHttpCode(connection.getResponseCode());
            throw retryException;
        } catch (BaseException apiException) {
            LogUtil.d("  * API throws exception with URL=" + oURL + ", relativeUrl=" + relativeUrl + ", apiError=" + apiException.getLocalizedMessage());
            throw apiException;
        } catch (final Throwable throwable) {
            String error = throwable.getMessage();
            // An unknown host becomes a connectivity message and no route to host a maintenance
            // message; other failures keep their own message, and the cause is always kept.
            if (throwable instanceof UnknownHostException) {
                error = "There is no internet connectivity! Please recheck your network connection.";
            } else if (throwable instanceof NoRouteToHostException) {
                error = "The server is under maintenance. Please try again later.";
            }
            LogUtil.d("  * API throws in throwable with URL=" + oURL + ", relativeUrl=" + relativeUrl + ", errorMessage=" + error);
            throw new BaseException(error, throwable);
        } finally {
            // Disconnects whichever connection the variable holds last, the retry's when one was
            // made.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void setupMultipartConnection(HttpURLConnection connection, Map<String, Object> formFields, Map<String, Param> paramMap) throws IOException {
        MultipartUtility multipartUtility = new MultipartUtility(connection, UTF_8);
        IProgressWatcher progressWatcher = (IProgressWatcher) formFields.get("@watcher");
        multipartUtility.setProgressWatcher(progressWatcher);
        for (Map.Entry<String, Object> field : formFields.entrySet()) {
            if ("@watcher".equals(field.getKey()))
                continue;

            Object value = field.getValue();

            if (value == null) {
                LogUtil.d("  * API: skipping " + field.getKey());
                continue;
            }

            // Map keys come from Param names in invoke, so this lookup finds the Param that
            // produced the value.
            Param param = paramMap.get(field.getKey());
            if (value instanceof File) {
                multipartUtility.addFilePart(param.name(), (File) value);
            } else if (value instanceof Uri) {
                multipartUtility.addFilePart(param.name(), (Uri) value);
            } else if (value instanceof Collection && param.split()) {
                for (Object obj : (Collection<?>) value) {
                    if (obj instanceof MultipartBinaryData) {
                        MultipartBinaryData binaryData = (MultipartBinaryData) obj;
                        // A MultipartBinaryData whose binary is neither a File nor a Uri adds no
                        // part.
                        if (binaryData.getBinaryFile() instanceof File) {
                            multipartUtility.addFilePart(binaryData.getFieldName(), (File) binaryData.getBinaryFile());
                        } else if (binaryData.getBinaryFile() instanceof Uri) {
                            multipartUtility.addFilePart(binaryData.getFieldName(), (Uri) binaryData.getBinaryFile());
                        }
                    } else {
                        multipartUtility.addFormField(param.name(), getString(obj));
                    }
                }
            } else {
                multipartUtility.addFormField(param.name(), value == null ? StringUtils.EMPTY : getString(value));
            }
        }
        // finish writes the closing boundary; it must run after every part.
        multipartUtility.finish(); // complete request: form-data.
    }

    /**
     * A DELETE with an empty body writes nothing and sends Content-Length 0. A post file is sent
     * in place of postData even when postData is not empty. Otherwise postData is sent as UTF-8.
     * Content-Length counts bytes, not characters: é counts as 2.
     */
    private void setupPostData(HttpURLConnection connection, ApiMethod apiMethod, StringBuilder postData, File postFile) throws IOException {
        byte[] data;
        if (apiMethod == ApiMethod.DELETE && TextUtils.isEmpty(postData)) {
            data = null;
        } else if (postFile != null) {
            try (FileInputStream fileStream = new FileInputStream(postFile)) {
                data = IOUtils.toByteArray(fileStream);
            }
        } else {
            data = postData.toString().getBytes(UTF_8);
        }
        String dataSize = data == null ? "0" : String.valueOf(data.length);
        connection.setRequestProperty("Content-Length", dataSize);
        // Listed only for the debug log; reading the properties here comes before the output
        // stream opens, while they can still be read.
        Map<String, List<String>> requestProperties = connection.getRequestProperties();
        for (String key : requestProperties.keySet()) {
            LogUtil.d("  * API: requestProperty " + key + ", " + requestProperties.get(key));
        }
        //write post data
        if (data != null) {
            // Opened only after all headers are set, because opening the stream commits them.
            OutputStream os = connection.getOutputStream();
            os.write(data);
            IOUtils.closeQuietly(os);
        }
    }

    /**
     * Each step needs this order: open through the proxy, set method, redirects, headers, the
     * subclass hook, then the body. Headers cannot change once the body is written. GET never
     * writes a body. invoke calls this again for its token retry.
     */
    protected HttpURLConnection initHttpUrlConnection(Method method, Object[] args, URL url, List<Annotation> errors,
                                                      Map<String,String> headerMap, String token, StringBuilder postData, Map<String, Param> paramMap, Map<String, Object> params) throws IOException {
        ApiMethod apiMethod = getApiMethod(method);
        HttpURLConnection connection = attachProxy(url);
        connection.setRequestMethod("" + apiMethod);
        connection.setInstanceFollowRedirects(!isRedirectRequest(errors));
        setRequestProperties(connection, headerMap, token);
        processConnection(connection, method);

        //process post data
        if (apiMethod != ApiMethod.GET) {
            // Output is off exactly when setupPostData will write no data, the bodiless DELETE
            // case.
            connection.setDoOutput(!(apiMethod == ApiMethod.DELETE && TextUtils.isEmpty(postData)));
            connection.setRequestProperty("Content-Type", getContentType(method).getTypeName());

            boolean isMultiPart = isMultiPart(method);
            if (isMultiPart) {
                setupMultipartConnection(connection, params, paramMap);
            } else {
                setupPostData(connection, apiMethod, postData, getPostFile(headerMap, args));
            }
        }
        return connection;
    }

    /**
     * Fixed headers go first, then the method's header arguments, which can replace them. Cookies,
     * token and team alias come last and replace any header argument with the same name. The token
     * header is sent only when the token is not empty.
     */
    protected void setRequestProperties(HttpURLConnection connection, Map<String, String> headerMap, String token) {
        connection.setRequestProperty("Accept-Encoding", "gzip");
        connection.setRequestProperty("timezone", TimeZone.getDefault().getID());

        connection.setRequestProperty("X-Rio-Client-TimeZone", TimeZone.getDefault().getID());
        connection.setRequestProperty(X_CLIENT_PLATFORM, X_CLIENT_PLATFORM_VALUE);
        connection.setRequestProperty("User-Agent", CoreAppService.getInstance().getUserAgentString());
        connection.setRequestProperty("X-Rio-AsyncExpected", String.valueOf(CoreAppService.getInstance().isPaymentSupportAsyncInteractive()));

        if (headerMap != null) {
            for (String headerKey : headerMap.keySet()) {
                connection.setRequestProperty(headerKey, headerMap.get(headerKey));
            }
        }
        // Cookie string saved by processDataResponse from an earlier response's Set-Cookie
        // headers.
        String cookieStr = CoreAppService.getNetworkCookies();
        if (!TextUtils.isEmpty(cookieStr)) {
            connection.setRequestProperty("Cookie", cookieStr);
        }

        if (StringUtils.isNotEmpty(token))
            connection.setRequestProperty(X_AUTH_TOKEN, token);

        String currentTeamAlias = CacheDataManager.getTeamAlias();
        if (!currentTeamAlias.isEmpty()) {
            connection.setRequestProperty(X_TU_TEAM, currentTeamAlias);
        }
    }

    /**
     * Before reading the body, stores the team time zone headers and saves the Set-Cookie values
     * for later requests. Example: Set-Cookie values a=1 and b=2 are saved as a=1; b=2. An
     * IOException becomes a RuntimeException, which invoke wraps in a BaseException.
     */
    protected Object processDataResponse(HttpURLConnection connection, Method method, boolean isTraceBody) {
        CoreAppService.setTeamTimeZoneName(connection.getHeaderField("X-TU-TeamTZ"));
        CoreAppService.setTeamTimeZoneOffset(connection.getHeaderField("X-TU-TeamCurrentZO"));
        final Map<String, List<String>> headers = connection.getHeaderFields();
        Object value = CollectionUtils.Companion.getValue(headers, SET_COOKIE_HEADER_FIELD, true);
        if (value instanceof List) {
            List<String> cookieList = (List<String>) value;
            if (!cookieList.isEmpty()) {
                String cookie = String.join("; ", cookieList);
                CoreAppService.setNetworkCookies(cookie);
            }
        }
        InputStream stream = null;
        try {
            stream = connection.getInputStream();
            // Accept-Encoding gzip is set explicitly in setRequestProperties, so the connection
            // does not unzip for us and the stream is unzipped here.
            if ("gzip".equalsIgnoreCase(connection.getHeaderField("Content-Encoding"))) {
                stream = new GZIPInputStream(stream);
            }
            String response = IOUtils.toString(stream);
            if (isTraceBody) {
                LogUtil.d("  * API: Response Body = " + response);
            }
            return parseResult(method.getGenericReturnType(), response, getApiMethod(method), convertHeaders(connection.getHeaderFields()));
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        } finally {
            if (stream != null) {
                IOUtils.closeQuietly(stream);
            }
        }
    }

    /**
     * A void return gives null. A String return gives the unquoted text when the body is a JSON
     * string, and the raw body otherwise: "ok" in quotes gives ok, while {"a":1} is returned as
     * written. An empty body from POST or DELETE is parsed as {"statusCode":0}, so object return
     * types get an instance instead of null.
     */
    protected Object parseResult(Type returnType, String response, ApiMethod apiMethod, Map<String, String> headers) {
        if (void.class.equals(returnType)) {
            return null;
        } else if (String.class.equals(returnType)) {
            Object object = parseStringType(response);
            return (object != null && object instanceof String) ? object : response;
        } else if (TextUtils.isEmpty(response) && (apiMethod == ApiMethod.POST || apiMethod == ApiMethod.DELETE)) {
            response = "{\"statusCode\":0}";
        }
        return createDeserializeGson().fromJson(response, returnType);
    }

    @Nonnull
    protected Map<String, String> convertHeaders(Map<String, List<String>> headers) {
        Map<String, String> converted = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            converted.put(entry.getKey(), StringUtils.join(entry.getValue(), ";"));
        }
        return converted;
    }

    /**
     * Posts to the default EventBus; a subscriber can use proxy, method and args to repeat the
     * call after logging in again.
     */
    protected void onResponseInvalidToken(Object proxy, Method method, Object[] args, int errorCode) {
        InvokeEvent invokeEvent = new InvokeEvent("invalid_token");
        invokeEvent.setProxy(proxy);
        invokeEvent.setMethod(method);
        invokeEvent.setArgs(args);
        invokeEvent.setErrorCode(errorCode);

        EventBus.getDefault().post(invokeEvent);
    }

    /**
     * Empty by default; a subclass may change the builder in place, and the change reaches the
     * written body because the same builder is passed on to the connection.
     */
    protected void processPostData(StringBuilder postData, Method method, Object[] args) {
    }

    /**
     * Empty by default; runs after the headers are set and before any body is written, so a
     * subclass can still add headers here.
     */
    protected void processConnection(HttpURLConnection connection, Method method) {
    }

    protected boolean postBody(Annotation postParam) {
        // True only for a Param marked postBody; invoke passes null when no parameter claimed the
        // body or when the method is multipart.
        return postParam != null && postParam instanceof Param && ((Param) postParam).postBody();
    }

    /**
     * This method and the two below are the only annotation lookups for content type,
     * authentication and endpoint, so a subclass can take these from somewhere else.
     */
    protected RequestContentType getRequestContentType(Method method) {
        return method.getAnnotation(RequestContentType.class);
    }

    protected AuthenticatedApi getAuthenticatedApi(Method method) {
        return method.getAnnotation(AuthenticatedApi.class);
    }

    protected EndPoint getEndPoint(Method method) {
        return method.getAnnotation(EndPoint.class);
    }

    /**
     * Uses the proxy from preferences unless it is empty or starts with "!". The port comes after
     * the last colon, and 5555 is used when there is none. Example: host:8888 gives host and 8888.
     * A non-numeric port throws NumberFormatException. Connect and read timeouts are 30 seconds on
     * every connection.
     */
    private HttpURLConnection attachProxy(URL url) throws IOException {
        String proxyServer = Pref.getInstance().get(PROXY_URL, StringUtils.EMPTY);
        HttpURLConnection con;
        if (StringUtils.isNotEmpty(proxyServer) && !proxyServer.startsWith("!")) {
            int port = 5555;
            if (proxyServer.contains(":")) {
                int ind = proxyServer.lastIndexOf(":");
                port = Integer.parseInt(proxyServer.substring(ind + 1, proxyServer.length()), 10);
                proxyServer = proxyServer.substring(0, ind);
            }
            LogUtil.d("Proxy " + proxyServer + ", " + port);
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyServer, port));

            if (!doTrusted) {
                try {
                    doTrustToCertificates();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            con = (HttpURLConnection) url.openConnection(proxy);
        } else {
            // A request without a proxy undoes the trust flag set by an earlier proxied request.
            if (doTrusted) {
                revertTrusted();
            }
            con = (HttpURLConnection) url.openConnection();
        }
        con.setReadTimeout(HTTP_CONNECTION_TIMEOUT);
        con.setConnectTimeout(HTTP_CONNECTION_TIMEOUT);
        return con;
    }

    /**
     * Defaults that revertTrusted restores when they are set; each one is cleared after being
     * restored.
     */
    static SSLSocketFactory factory;
    static HostnameVerifier hostnameVerifier;

    /**
     * Returns at once unless the flag is set; restores whichever saved default is non-null, then
     * clears the flag.
     */
    public static void revertTrusted() {
        if (!doTrusted) {
            return;
        }
        LogUtil.d("Revert trusted...");
        if (factory != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(factory);
            factory = null;
        }
        if (hostnameVerifier != null) {
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
            hostnameVerifier = null;
        }
        doTrusted = false;
    }

    /**
     * Sets the shared flag once; later calls return early until revertTrusted clears it.
     */
    public static void doTrustToCertificates() throws Exception {
        if (doTrusted) {
            return;
        }
        doTrusted = true;
    }

    /**
     * Collections are comma-joined, so [1,2,3] gives 1,2,3; other values use toString, so callers
     * must pass non-null, as invoke does.
     */
    private String getString(Object arg) {
        if (arg instanceof Collection) {
            return StringUtils.join((Collection<?>) arg, ",");
        } else {
            return arg.toString();
        }
    }

    private void sendFileImpl(Param param, File file, HttpURLConnection connection) throws IOException {
        MultipartUtility multipartUtility = new MultipartUtility(connection, UTF_8);
        multipartUtility.addFilePart(param.name(), file);

        multipartUtility.finish();
    }

    public interface IProgressWatcher {
        void progressed(float percent);
    }

    /**
     * Used for logging and for the headers given to exceptions; a failure gives an empty map, so
     * reporting an error never throws by itself.
     */
    private Map<String, List<String>> getHeaderFields(HttpURLConnection connection) {
        try {
            return connection.getHeaderFields();
        } catch (Exception e) {
            return Collections.emptyMap();
        }
    }

    /**
     * Uses the lenient Gson, so it also accepts text that strict JSON rejects, such as a single
     * unquoted word.
     */
    public static boolean isJSONValid(String jsonInString) {
        try {
            createDeserializeGson().fromJson(jsonInString, Object.class);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Returns the parsed value, which may be a String, Map, List, number or boolean, or null when
     * parsing fails; parseResult uses this to unquote String bodies.
     */
    public static Object parseStringType(String jsonString) {
        try {
            return createDeserializeGson().fromJson(jsonString, Object.class);
        } catch (Exception ex) {
            return null;
        }
    }

    private boolean reGetToken() {
        return false;
    }

    /**
     * One parser shared by all handlers; invoke uses it to read error bodies and to build
     * exceptions from them.
     */
    private static ApiErrorParser errorParser = new ApiErrorParser();

}
