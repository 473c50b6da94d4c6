/*
 * Skips typed parsing and wraps each response body in a NetworkResponse with status 200 and the
 * response headers, so callers receive the raw text.
 */
package com.elrafen.mainset.remoting.invacationhandler;

import android.text.TextUtils;

import com.elrafen.mainset.remoting.NetworkResponse;
import com.elrafen.mainset.remoting.base.ApiMethod;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.Map;

public class DataRemoteInvocationHandler extends RemoteInvocationHandler {

  public DataRemoteInvocationHandler(Class<?> iface) {
    super(iface);
  }

  @Override
  protected Object parseResult(Type returnType, String data, ApiMethod method, Map<String, String> headers) {
    String realData = data;
    // An empty body from a POST or DELETE whose return type is neither void nor String is replaced
    // by {"statusCode":0}. All other bodies are passed on as they came.
    if (!void.class.equals(returnType) && !String.class.equals(returnType) && TextUtils.isEmpty(data)
            && (method == ApiMethod.POST || method == ApiMethod.DELETE)) {
      realData = "{\"statusCode\":0}";
    }
    return new NetworkResponse(HttpURLConnection.HTTP_OK, realData, headers);
  }
}
