package com.elrafen.mainset.remoting.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names an argument of an @EndPoint call: a "$name" URL part, a query or form field, or with
 * postBody the JSON request body. split sends a collection as one field per element. On a field of
 * a BaseException it names the X-MainSet- response header copied into that field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface Param {
    String name();

    boolean postBody() default false;

    boolean split() default false;
}
