package com.elrafen.ondeck.ui.tracking;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a screen (fragment) whose views are tracked under name: BaseFragment reads it at run time
 * and sends the screen view when one of events happens ("FirstShow", ...).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ScreenTracking {
    String name();

    String[] events() default {};
}
