package com.elrafen.mainset.remoting.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One remote call: {base}/{prefix, or the interface's @Api uri}/{uri}. "$name" in uri is replaced
 * by the @Param of that name. traced logs the response body; resetSession starts a new session
 * after a successful reply.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EndPoint {
    ApiMethod method() default ApiMethod.GET;

    String uri();

    String prefix() default "";

    boolean traced() default false;

    boolean resetSession() default false;
}
