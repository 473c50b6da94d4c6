// Stand-in for the Twitter Kit SDK (the HTTP call its services return): execute() throws, as no request is made.
package com.twitter.sdk.android.core.services;

import java.io.IOException;

public class ServiceCall<T> {
    public Response<T> execute() throws IOException {
        throw new IOException("The Twitter API is not available");
    }

    public static class Response<T> {
        private final T body;

        public Response(T body) {
            this.body = body;
        }

        public T body() {
            return body;
        }
    }
}
