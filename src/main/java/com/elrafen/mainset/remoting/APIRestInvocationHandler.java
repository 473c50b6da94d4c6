/*
 * Describes each call on an API interface as an authenticated JSON POST for the base
 * RemoteInvocationHandler, which is built with that interface. The endpoint uri is the method
 * name, and the prefix is api/ followed by the interface's ApiService name. Each connection gets a
 * header naming the service and method and another naming the client platform. Arguments become a
 * JSON object whose keys come from each parameter's Param annotation, in parameter order.
 */
package com.elrafen.mainset.remoting;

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
import java.util.LinkedHashMap;
import java.util.Map;

public class APIRestInvocationHandler extends RemoteInvocationHandler {
  public APIRestInvocationHandler(Class<?> iface) {
    super(iface);
  }

  @Override protected EndPoint getEndPoint(final Method method) {
    // A new endpoint is made for each call. Without an ApiService annotation the prefix is just
    // api/. Example: service accounts and method list give prefix api/accounts and uri list.
    return new APIEndPoint() {      
      @Override public String uri() {
        return method.getName();
      }
      
      @Override public String prefix() {
        ApiService service = iface.getAnnotation(ApiService.class);
        String apiName = service != null ? service.name() : "";
        return "api/" + apiName;
      }
    };
  }

  @Override protected void processConnection(HttpURLConnection connection, Method method) {
    final ApiService service = iface.getAnnotation(ApiService.class);
    String apiName = service == null ? "" : service.name();
    // Example: service accounts and method list send X-Rio-Entry with the value accounts.list.
    connection.addRequestProperty("X-Rio-Entry", apiName + "." + method.getName());
    connection.addRequestProperty("X-Client-Platform", "Android");
  }
  
  @Override protected RequestContentType getRequestContentType(Method method) {
    return new ApiRequestContentType();
  }
  
  @Override protected AuthenticatedApi getAuthenticatedApi(Method method) {
    return new APIAuthenticated();
  }

  /**
   * Replaces the contents of strData with the JSON body; a call with no arguments sends an empty
   * JSON object.
   */
  @Override protected void processPostData(StringBuilder strData, Method method, Object[] args) {
    strData.setLength(0);
    if (args == null || args.length <= 0) {
      strData.append("{}");
      return;
    }
    
    // Param annotations are collected in parameter order, so the i-th Param is paired with the
    // i-th argument; the pairing holds when each parameter carries exactly one Param.
    Param[] params = new Param[args.length];
    Annotation[][] allAnnotations = method.getParameterAnnotations();
    int p = 0;
    for (Annotation[] anns : allAnnotations) {
      for (Annotation ann : anns) {
        if (ann instanceof Param) {
          params[p] = (Param) ann;
          p++;
        }
      }
    }
    Gson gson = RemoteInvocationHandler.createSerializingGson();
    // LinkedHashMap keeps the keys in parameter order in the JSON output; a repeated key keeps the
    // value of the later argument.
    Map<String, Object> postData = new LinkedHashMap<String, Object>();
    for (int i = 0; i < params.length; i++) {
      String key = params[i].value();
      Object valueObject = args[i];
      postData.put(key, valueObject);
    }
    
    String strPostData = gson.toJson(postData);
    LogUtil.d("  * API: post data: " + strPostData);
    
    strData.append(strPostData);
  }
  
  @Override protected boolean postBody(Annotation ann) {
    return false;
  }
  

  // Annotation objects
  private class ApiRequestContentType implements RequestContentType {    
    @Override public Class<? extends Annotation> annotationType() {return null;}

    @Override public ContentType contentType() { return ContentType.JSON; }
  }
  
  private class APIAuthenticated implements AuthenticatedApi {
    @Override public boolean authenticated() { return true; }
    
    @Override public Class<? extends Annotation> annotationType() {return null;}
  }
  
  /**
   * Defaults shared by the endpoints: POST, tracing only in debug builds, and no session reset.
   * Subclasses supply uri and override prefix.
   */
  private abstract class APIEndPoint implements EndPoint {
    @Override public boolean traced() { return CoreAppService.BuildConfig.DEBUG; }
    
    @Override public ApiMethod method() { return ApiMethod.POST; }
    
    @Override public String prefix() { return null; }
    
    @Override public abstract String uri();
    
    @Override public boolean resetSession() {
      return false;
    }
    
    @Override public Class<? extends Annotation> annotationType() {return null;}
  }
}
