package com.elrafen.mainset.remoting;

import java.lang.reflect.Method;

/**
 * Posted on the default EventBus when a call failed for a reason the UI must handle (the action,
 * e.g. "invalid_token", travels as the event data). It keeps the proxy, method and arguments of the
 * failed call so that the call can be replayed once the session is renewed.
 */
public class InvokeEvent extends MessageEvent {
    private Object proxy;
    private Method method;
    private Object[] args;
    private int errorCode;

    public InvokeEvent(String action) {
        super(action);
    }

    public Object getProxy() {
        return proxy;
    }

    public void setProxy(Object proxy) {
        this.proxy = proxy;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Object[] getArgs() {
        return args;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Calls the failed method again through its service proxy, so the current token is sent.
     */
    public Object invokePendingMethod() throws Exception {
        if (proxy == null || method == null) {
            return null;
        }
        return method.invoke(proxy, args);
    }
}
