/*
 * Returns a new GomoStringsFilter when that class is requested. Every other class, and a
 * GomoStringsFilter whose creation throws (the exception is swallowed), goes to
 * CoreClassInstanceFactory.
 */
package com.elrafen.gomotion.util;

import com.elrafen.core.CoreClassInstanceFactory;

public class GoMotionClassInstanceFactory extends CoreClassInstanceFactory {
    @Override
    public<T> T getClassInstance(Class<T> clazz) {
        Object instance = null;
        try {
            if (clazz == GomoStringsFilter.class)
                instance = GomoStringsFilter.class.newInstance();
        }catch (Exception ignore){}

        if(instance != null)
            return (T)instance;

        return super.getClassInstance(clazz);
    }
}
