package com.elrafen.mainset.remoting.base;

/**
 * HTTP method of an endpoint; the constant name is sent as the request method.
 */
public enum ApiMethod {
    GET, POST, DELETE
}
