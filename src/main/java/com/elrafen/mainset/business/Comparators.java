/*
 * Helper for comparators that must order nulls: a null value sorts before a non-null one.
 * BOTH_NOT_NULL tells the caller that neither side is null and it must compare the values itself.
 */
package com.elrafen.mainset.business;

public class Comparators {
    public static final int LESS = -1;
    public static final int EQUAL = 0;
    public static final int GRATER = 1;
    public static final int BOTH_NOT_NULL = 9;

    /**
     * The identity check also catches two nulls. Traced: (null, "a") gives -1, ("a", null) gives
     * 1, (null, null) gives 0, and ("a", "b") gives 9.
     */
    public static int compareNull(Object obj1, Object obj2) {
        if (obj1 == obj2) {
            return EQUAL;
        }

        if (obj1 == null && obj2 != null) {
            return LESS;
        }

        if (obj2 == null) {
            return GRATER;
        }

        return BOTH_NOT_NULL;
    }
}
