package com.elrafen.mainset.remoting.base;

import com.elrafen.mainset.remoting.exception.BaseException;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An HTTP status code of an endpoint mapped to the exception thrown for it; clazz needs a public
 * constructor taking the error message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Repeatable(Errors.class)
public @interface Error {
    int code();

    Class<? extends BaseException> clazz() default BaseException.class;
}
