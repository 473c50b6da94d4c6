/*
 * Turns each call on a service interface into a JSON POST. The endpoint's prefix is "api/" plus
 * the interface's ApiService name, or just "api/" when that annotation is absent, and its uri is
 * the Java method name. Arguments are gathered into one JSON object keyed by their Param values.
 * Each call is tagged with an X-Rio-Entry header naming the service and method, and every method
 * is reported as authenticated. The base handler calls these overrides to build each request;
 * method-level annotations other than RequestContentType are not read here.
 */
package com.elrafen.mainset.remoting.invacationhandler;

import com.google.gson.Gson;
import com.elrafen.core.CoreAppService;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.util.LogUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class APIRestInvocationHandler extends RemoteInvocationHandler {

  public APIRestInvocationHandler(Class<?> iface) {
    super(iface);
  }

  @Override
  protected EndPoint getEndPoint(final Method method) {
    // Built per call from the given Method, so uri() and prefix() always reflect that method and
    // this handler's interface.
    return new APIEndPoint() {

      @Override
      public String uri() {
        return method.getName();
      }

      @Override
      public String prefix() {
        ApiService service = iface.getAnnotation(ApiService.class);
        return "api/" + (service != null ? service.name() : "");
      }
    };
  }

  /**
   * Fixed endpoint settings shared by every API call: always POST, traced only in debug builds,
   * and the session is never reset. It is not a real annotation instance, so annotationType
   * returns null.
   */
  private abstract class APIEndPoint implements EndPoint {

    @Override
    public ApiMethod method() {
      return ApiMethod.POST;
    }

    @Override
    public boolean traced() {
      return CoreAppService.BuildConfig.DEBUG;
    }

    @Override
    public boolean resetSession() {
      return false;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
      return null;
    }

    @Override
    public abstract String uri();

    @Override
    public String prefix() {
      return null;
    }
  }

  @Override
  protected void processPostData(StringBuilder writerBuffer, Method method, Object[] params) {
    // Cleared first so that nothing left from an earlier call is sent with this body.
    writerBuffer.setLength(0);
    // A call with no arguments still posts a valid body: the empty JSON object {}.
    if (params == null || params.length == 0) {
      writerBuffer.append("{}");
      return;
    }

    List<Param> paramMetas = new ArrayList<Param>();
    // Param annotations are collected in parameter order. The pairing below assumes each parameter
    // carries exactly one Param, so that index i of paramMetas matches params[i].
    for (Annotation[] annotations : method.getParameterAnnotations()) {
      for (Annotation annotation : annotations) {
        if (annotation instanceof Param) {
          paramMetas.add((Param) annotation);
        }
      }
    }

    Gson gson = RemoteInvocationHandler.createSerializingGson();

    // parameters are posted as a JSON object keyed by their @Param values
    Map<String, Object> map = new LinkedHashMap<>();
    // Example: @Param("a") int x and @Param("b") String y, called with 1 and "z", give
    // {"a":1,"b":"z"}. LinkedHashMap keeps declaration order, and a repeated key keeps the later
    // argument.
    for (int i = 0; i < paramMetas.size(); i++) {
      map.put(paramMetas.get(i).value(), params[i]);
    }

    String data = gson.toJson(map);
    LogUtil.d("  * API: post data: " + data);
    writerBuffer.append(data);
  }

  @Override
  protected RequestContentType getRequestContentType(Method method) {
    // A method-level RequestContentType wins; otherwise the body is declared as JSON.
    RequestContentType contentType = method.getAnnotation(RequestContentType.class);
    if (contentType != null) return contentType;

    return new ApiRequestContentType();//default is Json
  }

  private class ApiRequestContentType implements RequestContentType {

    @Override
    public Class<? extends Annotation> annotationType() {
      return null;
    }

    @Override
    public ContentType contentType() {
      return ContentType.JSON;
    }
  }

  @Override
  protected void processConnection(HttpURLConnection connection, Method method) {
    ApiService service = iface.getAnnotation(ApiService.class);
    // Example: service "workout" and method "list" give "workout.list"; without ApiService the
    // value is ".list".
    connection.setRequestProperty("X-Rio-Entry", (service == null ? "" : service.name()) + "." + method.getName());
  }

  @Override
  protected AuthenticatedApi getAuthenticatedApi(Method method) {
    // Every method counts as authenticated, whatever annotations it carries.
    return new APIAuthenticated();
  }

  private class APIAuthenticated implements AuthenticatedApi {

    @Override
    public boolean authenticated() {
      return true;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
      return null;
    }
  }

  @Override
  protected boolean postBody(Annotation annotation) {
    // Answers false for every annotation passed in.
    return false;
  }
}
