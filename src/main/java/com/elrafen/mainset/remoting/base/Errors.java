/*
 * Java fills this container when one method carries @Error more than once, so value() yields every
 * mapping.
 */
package com.elrafen.mainset.remoting.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Several @Error mappings on one endpoint.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Errors {
    Error[] value();
}
