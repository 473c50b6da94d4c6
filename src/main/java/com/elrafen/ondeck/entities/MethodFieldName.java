package com.elrafen.ondeck.entities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the filter field (and alternate names) whose value a getter gives; BaseFilter reads it
 * to match a model against a filter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodFieldName {
    String name();

    String[] alternate() default {};
}
