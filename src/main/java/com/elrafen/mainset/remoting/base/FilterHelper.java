package com.elrafen.mainset.remoting.base;

import com.elrafen.ondeck.entities.Constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Ties a getter (or property) of a model to the filter option classes it is matched against;
 * type says whether a match (OR) or a miss (AND) of this getter decides the whole check.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FilterHelper {
    Class<?>[] filterClass() default {};

    Constants.CONDITION_TYPE type() default Constants.CONDITION_TYPE.AND;
}
