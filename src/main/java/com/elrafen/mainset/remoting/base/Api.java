package com.elrafen.mainset.remoting.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service interface served by RemoteInvocationHandler; uri is the path under the base URL
 * that every @EndPoint of the interface sits below, unless the endpoint gives its own prefix.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Api {
    String uri() default "";
}
